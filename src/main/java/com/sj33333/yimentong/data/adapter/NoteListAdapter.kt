/*
 * Binds note rows in the same way as the news list: the creation time formatted by changTime, the
 * title, the hit count and a cover image loaded by Glide into civ_notelist_cirimg. A tap on the
 * row layout passes the view and the bound note to the callback given at construction.
 */
package com.sj33333.yimentong.data.adapter

import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.Note
import com.sj33333.yimentong.data.util.changTime

class NoteListAdapter(id : Int, data : ArrayList<Note>,onClickUnit : (View,Note) -> Unit) : BaseQuickAdapter<Note, BaseViewHolder>(id,data){

    //创建成员变量
    var mOnClickUnit = onClickUnit
    /**
     * A null holder or item fails at !! before any view is bound.
     */
    override fun convert(helper: BaseViewHolder?, item: Note?) {
        helper!!
              .setText(R.id.tv_notelist_time,item!!.create_time.toString().changTime())
              .setText(R.id.tv_notelist_title,item.title.toString())
              .setText(R.id.tv_notelist_watch,item.hit.toString())

        Glide.with(mContext).load(item.cover_url).into(helper.getView(R.id.civ_notelist_cirimg))
        // The listener is replaced on each bind, so the callback always receives the note this
        // holder currently displays.
        helper.getView<LinearLayout>(R.id.ll_notelist).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                mOnClickUnit(view,item)

            }
        })
    }
}
