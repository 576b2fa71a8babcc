/*
 * Binds MainItem rows in a BaseQuickAdapter list. Each row shows today's, yesterday's and total
 * counts plus a title. The row's sortNumber, from 1 to 4, picks the number color and the icon
 * loaded with Glide. It also decides whether the not-replied count and tv_4 appear. A tap anywhere
 * on the row passes that sortNumber to the callback given to the constructor, so the caller
 * decides what each category opens.
 */
package com.sj33333.yimentong.data.adapter

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.MainItem

/**
 * id is the row layout resource handed to BaseQuickAdapter; data is the list it renders, one
 * MainItem per row.
 */
class MainAdapter(id:Int,data:ArrayList<MainItem>,onClickUnit: (Int) -> Unit) :
    BaseQuickAdapter<MainItem,BaseViewHolder>(id,data){

    /**
     * Receives the tapped row's sortNumber, not its adapter position, so the caller switches on
     * the category rather than the index.
     */
    var mOnClickUnit = onClickUnit

    override fun convert(helper: BaseViewHolder?, item: MainItem?) {
        helper!!.setText(R.id.tv_todaypublishedtext,item!!.todayPublishedNumber)
            .setText(R.id.tv_yesterdaypublishedtext,item.yesterdaypublishedNumber)
            .setText(R.id.tv_totalpublished, item.totalNumber)
            .setText(R.id.tv_news, item.title)
        // tv_notReplied is only written when un_reply is non-null. It is only made visible in case
        // 3 below, so other categories ignore it.
        if (item.un_reply !=null){
            helper.setText(R.id.tv_notReplied,item.un_reply)
        }
        // Each of the four cases sets all three count colors, tv_notReplied visibility, tv_4 and
        // the icon, because rows are reused between items. Any sortNumber outside 1 to 4 throws an
        // Exception while binding.
        when(item.sortNumber){
            // setVisible(false) makes tv_notReplied INVISIBLE but keeps its space, while
            // setGone(false) takes tv_4 out of the layout entirely.
            1->{
                helper.setTextColor(R.id.tv_totalpublished,mContext.resources.getColor(R.color.main_news_number_color))
                    .setTextColor(R.id.tv_yesterdaypublishedtext,mContext.resources.getColor(R.color.main_news_number_color))
                    .setTextColor(R.id.tv_todaypublishedtext,mContext.resources.getColor(R.color.main_news_number_color))
                    .setVisible(R.id.tv_notReplied,false)
                    .setGone(R.id.tv_4,false)

                Glide.with(mContext).load(R.mipmap.activity_main_newsimg).into((helper.getView<ImageView>(R.id.iv_newsiimg)))
            }
            2->{
                helper.setTextColor(R.id.tv_totalpublished,mContext.resources.getColor(R.color.main_note_number_color))
                    .setTextColor(R.id.tv_yesterdaypublishedtext,mContext.resources.getColor(R.color.main_note_number_color))
                    .setTextColor(R.id.tv_todaypublishedtext,mContext.resources.getColor(R.color.main_note_number_color))
                    .setVisible(R.id.tv_notReplied,false)
                    .setGone(R.id.tv_4,false)
                Glide.with(mContext).load(R.mipmap.activity_main_note).into((helper.getView<ImageView>(R.id.iv_newsiimg)))
            }
            // Only category 3 colors the not-replied count and shows both tv_notReplied and tv_4.
            3->{
                helper.setTextColor(R.id.tv_totalpublished,mContext.resources.getColor(R.color.main_mingyi_number_color))
                    .setTextColor(R.id.tv_yesterdaypublishedtext,mContext.resources.getColor(R.color.main_mingyi_number_color))
                    .setTextColor(R.id.tv_todaypublishedtext,mContext.resources.getColor(R.color.main_mingyi_number_color))
                    .setTextColor(R.id.tv_notReplied,mContext.resources.getColor(R.color.main_mingyi_number_color))
                    .setVisible(R.id.tv_notReplied,true)
                    .setGone(R.id.tv_4,true)
                Glide.with(mContext).load(R.mipmap.activity_main_minyi).into((helper.getView<ImageView>(R.id.iv_newsiimg)))
            }
            4->{
                helper.setTextColor(R.id.tv_totalpublished,mContext.resources.getColor(R.color.main_user_numer_color))
                    .setTextColor(R.id.tv_yesterdaypublishedtext,mContext.resources.getColor(R.color.main_user_numer_color))
                    .setTextColor(R.id.tv_todaypublishedtext,mContext.resources.getColor(R.color.main_user_numer_color))
                    .setVisible(R.id.tv_notReplied,false)
                    .setGone(R.id.tv_4,false)
                Glide.with(mContext).load(R.mipmap.activity_main_user).into((helper.getView<ImageView>(R.id.iv_newsiimg)))
                // Only category 4 sets these three caption texts; the other cases leave the
                // captions as they are.
                helper.setText(R.id.tv_tv1,"下载量")
                    .setText(R.id.tv_2,"注册量")
                    .setText(R.id.tv_3,"认证量")
            }
            else->{throw Exception("the sortNumber is not identified")}
        }
        // A new listener is set on every bind and replaces the previous one, so a reused row
        // reports the sortNumber of the item it currently shows.
        helper.getView<ConstraintLayout>(R.id.cl_item).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mOnClickUnit.invoke(item.sortNumber)
            }
        })
    }



}
