/*
 * String constants for status codes the server may send: expired token, missing data, and no more
 * list items.
 */
package com.sj33333.yimentong.data.NetWork;

public class ThrowErrorCode {
    //401 身份过期
    public final static String CODE_TOKEN_EXPIRED = "401";
    //404 不存在此数据
    public final static String CODE_ACCESS_FAILED = "404";
    //204 列表无更多数据
    public final static String CODE_DATA_NOMORE = "204";

}
