package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PDFUtil {

    public static String getPdfjsLocalPath() {
        // The file path is appended straight after "file=", so callers pass it ready to use.
        return "file:///android_asset/pdfjs/web/viewer.html?file=";
    }

    /**
     * All overloads open X5FileReaderActivity with the id under "id". An empty string id shows a
     * toast instead of opening.
     */
    public static void handlePdfByX5(Context context, String news_id) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent tent = new Intent(context, X5FileReaderActivity.class);
            tent.putExtra("id", news_id);
            context.startActivity(tent);
        }
    }

    public static void handlePdfByX5(Context context, String news_id, String title) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent tent = new Intent(context, X5FileReaderActivity.class);
            tent.putExtra("id", news_id);
            tent.putExtra("title", title);
            context.startActivity(tent);
        }
    }

    /**
     * "noti" carries whether the open came from a notification.
     */
    public static void handlePdfByX5(Context context, String news_id, boolean isNoti) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent tent = new Intent(context, X5FileReaderActivity.class);
            tent.putExtra("id", news_id);
            tent.putExtra("noti", isNoti);
            context.startActivity(tent);
        }
    }

    /**
     * Has no empty check. It puts "id" as an int, so the receiver must read the same key as an int
     * here and as a String for the other overloads.
     */
    public static void handlePdfByX5(Context context, int news_id, boolean is_memory, String title) {
        Intent tent = new Intent(context, X5FileReaderActivity.class);
        tent.putExtra("id", news_id);
        tent.putExtra("is_memory", is_memory);
        tent.putExtra("title", title);
        context.startActivity(tent);
    }

    public static void handlePdfByX5(Context context, String news_id, boolean isNoti, String title) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent tent = new Intent(context, X5FileReaderActivity.class);
            tent.putExtra("id", news_id);
            tent.putExtra("title", title);
            tent.putExtra("noti", isNoti);
            context.startActivity(tent);
        }
    }

}
