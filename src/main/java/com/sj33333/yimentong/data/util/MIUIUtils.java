/*
 * Reports whether Build.MANUFACTURER exactly matches one fixed manufacturer name; the comparison
 * is case-sensitive.
 */
package com.sj33333.yimentong.data.util;

import android.os.Build;

/**
 * Describle:小米辅助函数类
 */

public class MIUIUtils {

    public static boolean isMIUI(){
        String manufacturer = Build.MANUFACTURER;
        if ("Xiaomi".equals(manufacturer)){
            return true;
        }
        return false;
    }
}
