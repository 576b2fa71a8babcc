/*
 * Shows a confirm/cancel dialog that is 90% of the screen width, fills its title, message and
 * button labels from public fields, and routes each button click to a stored callback. Callers
 * must set the fields and callbacks before the dialog is first shown, because onCreate copies the
 * text into the views only once.
 */
package com.sj33333.yimentong.data.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.sj33333.yimentong.data.R
import javax.inject.Inject

class JudeDialog @Inject constructor(context: Context) : Dialog(context, R.style.judeDialog) {
    var title: String = ""
    var message: String = ""
    var cancelText = "取消"
    var confirmText = "确认"
    /**
     * The defaults do nothing, and neither handler closes the dialog, so a button with no listener
     * set leaves the dialog open.
     */
    private var onCancel: (View) -> Unit = {}
    private var onConfirm: (View) -> Unit = {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_jude, null)
        setContentView(contentView)
        // 获取Dialog所在的窗体
        val dialogWindow = window
        val lp = dialogWindow.attributes
        val dm = context.resources.displayMetrics // 获取屏幕尺寸
        lp.width = (dm.widthPixels * 0.9).toInt() // 宽度为屏幕的90%
        dialogWindow.attributes = lp
        findViewById<RelativeLayout>(R.id.dialog_rl_cancel).setOnClickListener {
            onCancel.invoke(it)
        }
        findViewById<RelativeLayout>(R.id.dialog_rl_confirm).setOnClickListener {
            onConfirm.invoke(it)
        }
        // The text is read only here, so later changes to these fields do not appear in the views.
        findViewById<TextView>(R.id.dialog_tv_title).text = title
        findViewById<TextView>(R.id.dialog_tv_message).text = message
        findViewById<TextView>(R.id.tv_cancel).text = cancelText
        findViewById<TextView>(R.id.tv_confirm).text = confirmText
    }

    fun setOnCancel(listener: (View) -> Unit) {
        onCancel = listener
    }

    fun setOnConfrim(listener: (View) -> Unit) {
        onConfirm = listener
    }
}
