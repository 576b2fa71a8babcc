package com.sj33333.yimentong.data.jsbridge;

/**
 * Messages are plain strings. The two-argument send also takes a callback for the reply.
 */
public interface WebViewJavascriptBridge {

        /**
         *
         * @param data 发送JS数组对象数组信息
         */
        void send(String data);


        /**
         * 发送JS数组对象数组信息
         * @param data
         * @param responseCallback 接口回调 类似于handler方法中的CallBackFunction
         */
        void send(String data, CallBackFunction responseCallback);

}
