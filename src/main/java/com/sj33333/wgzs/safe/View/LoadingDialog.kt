/*
 * Dialog styled with R.style.dialog. On creation it inflates the loading layout as its content and
 * turns cancelling off, so neither the back key nor an outside touch dismisses it.
 */
package com.sj33333.wgzs.safe.View

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.sj33333.yimentong.data.R

import javax.inject.Inject

class LoadingDialog @Inject constructor(context: Context) : Dialog(context, R.style.dialog){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v: View = LayoutInflater.from(context).inflate(R.layout.dailog_loading, null)
        setContentView(v)
        setCancelable(false)
    }
}
