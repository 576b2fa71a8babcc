package com.sj33333.yimentong.data.util

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {
    /**
     * True when there is an active network that is connected.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }
}
