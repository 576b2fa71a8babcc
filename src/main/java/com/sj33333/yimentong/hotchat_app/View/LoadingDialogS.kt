/*
 * Shows a loading dialog from the dialog_loadings layout that the back key and outside touches
 * cannot close, so code that shows it must call dismiss itself.
 */
package com.sj33333.yimentong.hotchat_app.View

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.sj33333.yimentong.data.R
import javax.inject.Inject

class LoadingDialogS @Inject constructor(context: Context) : Dialog(context, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loadings, null)
        setContentView(contentView)
        setCancelable(false)

    }
}
