package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;

/**
 * Screen size of the device, read when an instance is made.
 */
public class ViewUtils {
    public static int SCREEN_WIDTH_PIXELS;

    public ViewUtils(Context context) {
        SCREEN_WIDTH_PIXELS = context.getResources().getDisplayMetrics().widthPixels;
    }
}
