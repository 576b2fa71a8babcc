/*
 * Helpers for showing PDFs. getPdfjsLocalPath returns the bundled viewer page with an open file=
 * query, which callers complete by appending a file path, as ExcelActivity does. Each
 * handlePdfByX5 overload starts X5FileReaderActivity with the id in the "id" extra. The overloads
 * add a title, a notification flag, or a memory flag.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PDFUtil {

    public static String getPdfjsLocalPath() {
        return "file:///android_asset/pdfjs/web/viewer.html?file=";
    }

    /**
     * An empty or null id shows a toast and starts nothing. The String-id overloads below do the
     * same.
     */
    public static void handlePdfByX5(Context context, String news_id) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent intent = new Intent(context, X5FileReaderActivity.class);
            intent.putExtra("id", news_id);
            context.startActivity(intent);
        }
    }

    public static void handlePdfByX5(Context context, String news_id, String title) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent intent = new Intent(context, X5FileReaderActivity.class);
            intent.putExtra("id", news_id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    public static void handlePdfByX5(Context context, String news_id, boolean isNoti) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent intent = new Intent(context, X5FileReaderActivity.class);
            intent.putExtra("id", news_id);
            intent.putExtra("noti", isNoti);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other overloads, this one puts "id" as an int and has no emptiness check, so
     * every call starts the activity.
     */
    public static void handlePdfByX5(Context context, int news_id, boolean is_memory, String title) {
        Intent intent = new Intent(context, X5FileReaderActivity.class);
        intent.putExtra("id", news_id);
        intent.putExtra("is_memory", is_memory);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void handlePdfByX5(Context context, String news_id, boolean isNoti, String title) {
        if (TextUtils.isEmpty(news_id)) {
            SJExApi.toast(context, "PDF资源信息不存在");
        } else {
            Intent intent = new Intent(context, X5FileReaderActivity.class);
            intent.putExtra("id", news_id);
            intent.putExtra("title", title);
            intent.putExtra("noti", isNoti);
            context.startActivity(intent);
        }
    }

}
