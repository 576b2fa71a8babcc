/*
 * Binds news rows with the title, hit count, a creation time formatted by changTime and a cover
 * image loaded by Glide. A tap on the row layout passes the tapped view and the bound item to the
 * callback given at construction.
 */
package com.sj33333.yimentong.data.adapter

import android.view.View
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.News
import com.sj33333.yimentong.data.util.changTime

class NewsListAdapter(id : Int, data : ArrayList<News>,onClickUnit : (View,News) -> Unit) : BaseQuickAdapter<News, BaseViewHolder>(id,data){
    //创建成员变量
    var mOnClickUnit = onClickUnit
    /**
     * The row listener is set again on every bind and captures this item, so a recycled row
     * reports the news item it currently shows.
     */
    override fun convert(helper: BaseViewHolder?, item: News?) {
        helper!!.setText(R.id.tv_title,item!!.title.toString())
              .setText(R.id.tv_hit,item.hit.toString())
              .setText(R.id.tv_createtime, item.create_time.toString().changTime())
        Glide.with(mContext).load(item.cover_url).into(helper.getView(R.id.iv_pic))

        helper.getView<LinearLayout>(R.id.ll_newslist).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                mOnClickUnit(view,item)

            }
        })
    }
}
