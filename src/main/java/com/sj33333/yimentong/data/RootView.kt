/*
 * Holds the given Context in a private field; nothing here reads it.
 */
package com.sj33333.yimentong.data

import android.content.Context

class RootView(context: Context) {

    private var mContext: Context

    init {
        this.mContext = context
    }

}
