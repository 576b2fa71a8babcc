/*
 * Receives one response string, as passed to BridgeHandler.handler for replying.
 */
package com.sj33333.yimentong.data.jsbridge;

public interface CallBackFunction {
        void onCallBack(String data);
}
