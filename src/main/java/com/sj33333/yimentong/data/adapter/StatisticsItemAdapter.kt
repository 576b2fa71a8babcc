/*
 * Binds one area row of a statistics table, where the adapter's list type, fixed at construction,
 * decides which fields fill the columns. Type 3 fills them from tod_number, total_number, un_reply
 * and recent_number. Other types use tod_number, yes_number, total_number and recent_number, and
 * type 4 hides the recent column. Rows alternate background colour by position, position 0 gets
 * its own text colour, and tapping a row passes the item's area_id to the callback.
 */
package com.sj33333.yimentong.data.adapter

import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.StatisticsItem
import com.sj33333.yimentong.data.util.changTime

class StatisticsItemAdapter(id : Int, data : ArrayList<StatisticsItem>,type :Int,onClickUnit : (View,String) -> Unit) : BaseQuickAdapter<StatisticsItem, BaseViewHolder>(id,data){
    //创建成员变量
    var mOnClickUnit = onClickUnit
    //列表类型
    var mType = type

    override fun convert(helper: BaseViewHolder?, item: StatisticsItem?) {


        // For type 3, tv_yesnumber shows total_number and tv_totalnumber shows un_reply, so the
        // column ids do not match the fields placed in them.
        if(mType == 3){
            helper!!.setText(R.id.tv_locationname,item!!.location_name)
                  .setText(R.id.tv_todnumber,item.tod_number.toString())
                  .setText(R.id.tv_yesnumber,item.total_number.toString())
                  .setText(R.id.tv_totalnumber,item.un_reply.toString())
                  .setText(R.id.tv_recentnumber,item.recent_number.toString().changTime())
            helper.setVisible(R.id.rl_recentnumber,true)
        }else{
            helper!!.setText(R.id.tv_locationname,item!!.location_name)
                  .setText(R.id.tv_todnumber,item.tod_number.toString())
                  .setText(R.id.tv_yesnumber,item.yes_number.toString())
                  .setText(R.id.tv_totalnumber,item.total_number.toString())
            // Every type other than 3 and 4 shows the recent column, with recent_number converted
            // by toString() and then formatted by changTime.
            if (mType != 4){
                helper.setVisible(R.id.rl_recentnumber,true)
                helper.setText(R.id.tv_recentnumber,item.recent_number.toString().changTime())
            }else{
                // setGone with false makes the recent column GONE, so it takes no space in type 4
                // rows.
                helper.setGone(R.id.rl_recentnumber,false)
            }
        }


        //设置地址条目点击事件
        helper.getView<LinearLayout>(R.id.ll_statisticsitem).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The listener is replaced on each bind and sends the area_id of the item bound at
                // that moment.
                mOnClickUnit(view,item.area_id)

            }
        })

        //奇偶行交替背景色
        when((helper.layoutPosition + 1) % 2){
            0 -> helper.setBackgroundColor(R.id.ll_statisticsitem,mContext.resources.getColor(R.color.white))
            1 -> helper.setBackgroundColor(R.id.ll_statisticsitem,mContext.resources.getColor(R.color.activity_statistics_fillingcolor))
        }

        //第一项使用单独的文字颜色
        if(helper.layoutPosition ==0){
            helper.setTextColor(R.id.tv_todnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor))
                  .setTextColor(R.id.tv_yesnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor))
                  .setTextColor(R.id.tv_totalnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor))
                  .setTextColor(R.id.tv_recentnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor))
        }else{
            //其他项的文字颜色
            helper.setTextColor(R.id.tv_todnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor2))
                  .setTextColor(R.id.tv_yesnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor2))
                  .setTextColor(R.id.tv_totalnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor2))
                  .setTextColor(R.id.tv_recentnumber,mContext.resources.getColor(R.color.activity_statistics_textcolor2))
        }
    }
}
