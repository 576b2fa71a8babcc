/*
 * Dialog fragment that shows a single-choice list of note categories. A synthetic "全部" entry sits
 * at index 0. The caller fills the list with setTheData and can preselect with setSelectCat before
 * the dialog is shown. setView then binds the adapter. A tap records the old and new index,
 * redraws the radio buttons, reports the choice through the listener and closes the dialog.
 */
package com.sj33333.yimentong.data.view

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.NoteCatType

class ChooseDialog: DialogFragment(){
    private var mView: View? = null
    /**
     * Index into data, including the prepended "全部" entry, so 0 means all categories.
     */
    private var selectCat = 0
    private var onClickUit:(String,String,Int)->Unit = { _, _, _ -> }
    fun setOnClickUnit(listener:(String,String,Int)->Unit){
        onClickUit = listener
    }
    /**
     * Index selected before the latest tap; passed to the listener so the caller can compare.
     */
    private var lastSelectCat = -1
    private var data: ArrayList<NoteCatType> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.dialog_choose,null)
        mView = view
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = Dialog(activity,R.style.chooseFragmentDialog)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setCancelable(true)
        d.setCanceledOnTouchOutside(true)
        return d
    }

    /**
     * setView runs here because both the dialog window and the inflated view exist by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setView()
    }

    private fun setView(){
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        val activity = activity
        val dm = activity!!.resources.displayMetrics// 获取屏幕宽度
        // On a 1080 px wide screen this gives 972 px.
        lp.width = (dm.widthPixels * .9).toInt()// 宽度为屏幕宽度的90%
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT// 高度包裹内容
        window.attributes = lp

        val rv = view!!.findViewById<RecyclerView>(R.id.rv_choose)
        rv.layoutManager = LinearLayoutManager(activity)
        val chooseAdapter = ChooseAdapter(R.layout.choose_item, data)
        chooseAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The old index must be saved before selectCat is overwritten, or the callback
                // would get the new index twice.
                lastSelectCat = selectCat
                selectCat = position
                chooseAdapter.notifyDataSetChanged()
                // The listener is called before dismiss, while getSelected and getSelectedText
                // still see the new index.
                onClickUit(getSelected(),getSelectedText(),lastSelectCat)
                dismiss()
            }
        })
        rv.adapter = chooseAdapter
    }

    /**
     * Index 0 is the synthetic entry with no id, so it maps to an empty string.
     */
    fun getSelected(): String {
        if(selectCat>0){
            return data[selectCat].id.toString()
        }else{
            return ""
        }
    }
    /**
     * Index 0 always returns "全部"; other names are force-unwrapped, so a null name throws.
     */
    fun getSelectedText(): String {
        if(selectCat==0){
            return "全部"
        }else{
            return data[selectCat].name!!
        }
    }
    open inner class ChooseAdapter(layoutResId:Int, list: ArrayList<NoteCatType>?):BaseQuickAdapter<NoteCatType, BaseViewHolder>(layoutResId,list) {
        override fun convert(helper: BaseViewHolder?, item: NoteCatType?) {
            val radioButton = helper!!.setText(R.id.tv_programmename, item!!.name).getView<RadioButton>(R.id.rb_choose)
            // The radio button ignores taps so that clicks reach the item listener and selection
            // follows selectCat alone.
            radioButton.isClickable = false
            // Checked state is derived from selectCat on each bind, so notifyDataSetChanged moves
            // the check mark.
            helper.getView<RadioButton>(R.id.rb_choose).isChecked = helper.layoutPosition == selectCat
        }

    }
    /**
     * Replaces the list and prepends "全部", shifting every catList item up by one: catList[0]
     * becomes position 1. The adapter shares this same list, so it should be filled before the
     * dialog is shown.
     */
    fun setTheData(catList: ArrayList<NoteCatType>) {
        this.data.clear()
        val cat = NoteCatType()
        cat.name = "全部"
        this.data.add(cat)
        this.data.addAll(catList)
    }
    /**
     * Takes an index into data including the extra entry, not into the caller's catList.
     */
    fun setSelectCat(cat:Int){
        selectCat = cat
    }
}
