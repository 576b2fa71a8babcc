package com.sj33333.yimentong.data.jsbridge;

/**
 * Takes the messages no registered handler claims and acknowledges them.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(BridgeAction.successResponse());
        }
    }
}
