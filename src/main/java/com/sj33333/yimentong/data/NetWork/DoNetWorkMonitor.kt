/*
 * Reports whether the device has a network connection by passing the injected Context to
 * NetWorkUtils.isNetworkConnected.
 */
package com.sj33333.yimentong.data.NetWork

import android.content.Context

import com.sj33333.yimentong.data.util.NetWorkUtils

import javax.inject.Inject

class DoNetWorkMonitor @Inject constructor(context: Context) : NetworkMonitor{
    override fun isConnected(): Boolean {
        return NetWorkUtils.isNetworkConnected(mContext)
    }
    private val mContext = context
}
