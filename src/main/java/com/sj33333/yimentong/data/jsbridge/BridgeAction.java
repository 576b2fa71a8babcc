/*
 * Builds fixed JSON status replies for the JavaScript bridge.
 */
package com.sj33333.yimentong.data.jsbridge;

public class BridgeAction {


    public static int ACTION_SUCCESS = 200;
    public static int ACTION_ERROR = 500;

    public static String successResponse(){
        // The code is quoted, so with the default 200 the output is {"status_code":"200"}, a
        // string value rather than a number.
        return String.format("{\"status_code\":\"%d\"}",ACTION_SUCCESS);
    }

    public static String errorResponse(){
        return String.format("{\"status_code\":\"%d\"}",ACTION_ERROR);
    }

}
