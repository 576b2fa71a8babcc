/*
 * Dialog with one text field and cancel and confirm areas. The caller sets message before showing
 * and registers handlers with setOnCancel and setOnConfirm. onCreate inflates the layout and wires
 * the clicks. Neither handler closes the dialog, so callers dismiss it themselves.
 */
package com.sj33333.yimentong.data.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout

import com.sj33333.yimentong.data.R

import javax.inject.Inject

class EditDialog @Inject constructor(context: Context) : Dialog(context, R.style.editDialog) {
    private var onCancelUnit:()->Unit = {}
    private var onConfirmUnit:(String)->Unit = {}
    var title = ""
    var message = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit,null)
        setContentView(view)
        val dm = context.resources.displayMetrics// 获取屏幕宽度
        val window = window!!
        val params = window.attributes
        // Width is 80% of the screen: 1080 px gives 864 px.
        params.width = (dm.widthPixels * .8).toInt()// 宽度为屏幕宽度的80%

        findViewById<RelativeLayout>(R.id.dialog_rl_cancel).setOnClickListener {
            onCancelUnit.invoke()
        }
        findViewById<RelativeLayout>(R.id.dialog_rl_confirm).setOnClickListener {
            // The text is read at click time, so the handler gets whatever the user has typed.
            onConfirmUnit(findViewById<EditText>(R.id.et_dialog).text.toString())
        }
        // message is copied into the field only once, at creation.
        findViewById<EditText>(R.id.et_dialog).setText(message)
    }

    fun setOnCancel(listener:()->Unit){
        onCancelUnit = listener
    }
    fun setOnConfirm(listener:(String)->Unit){
        onConfirmUnit = listener
    }
    /**
     * Copies message into the field again, for changes made after the dialog has been created.
     */
    fun setMessage(){
        findViewById<EditText>(R.id.et_dialog).setText(message)
    }
}
