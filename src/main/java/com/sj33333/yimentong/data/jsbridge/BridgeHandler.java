/*
 * Handles one bridge message: it receives the data string and a function for replying.
 */
package com.sj33333.yimentong.data.jsbridge;

public interface BridgeHandler {

        void handler(String data, CallBackFunction function);

}
