/*
 * Per-request accessors that all return the common header map from SJExApi.getHeaderMap, plus the
 * stored token read from the "config" preferences.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;

import java.util.Map;

/**
 * Headers and parameters of the news and hot-chat requests.
 */
public class SJExHrAndPr {

    public static Map<String, String> closeHotChatHeader(Context context) {
        return SJExApi.getHeaderMap(context);
    }

    public static Map<String, String> detailDataHeader(Context context) {
        return SJExApi.getHeaderMap(context);
    }

    public static Map<String, String> handlePdfHeader(Context context) {
        return SJExApi.getHeaderMap(context);
    }

    public static Map<String, String> newsDetailHeader(Context context) {
        return SJExApi.getHeaderMap(context);
    }

    public static String getToken(Context context) {
        // Yields "" when no token has been stored.
        return SJExApi.getSP(context, "token");
    }
}
