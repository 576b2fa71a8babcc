/*
 * Binds MinyiDetail entries as a thread of messages. Each row shows the content and a creation
 * time formatted by changMinYiTime, and its role (1 or 2) picks the badge background. Up to three
 * attached image URLs fill fixed thumbnail slots through Glide. Tapping a thumbnail opens
 * ReplyPicPreview2Activity with the whole URL list, the tapped index as currentitem and the extra
 * simple set to "1". The divider view_last is hidden only on the row at the last position of data.
 */
package com.sj33333.yimentong.data.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.MinyiDetail
import com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity
import com.sj33333.yimentong.data.util.changMinYiTime

/**
 * id is the row layout resource. data is the backing list, and its size decides which row counts
 * as last.
 */
class MinyiDetailAdapter(id:Int, data:ArrayList<MinyiDetail>)
    : BaseQuickAdapter<MinyiDetail, BaseViewHolder>(id,data) {
    override fun convert(helper: BaseViewHolder?, item: MinyiDetail?) {
        // layoutPosition is compared with data.size - 1, so with 5 entries only position 4 hides
        // view_last. Every other row sets it visible again, because a reused row may have hidden
        // it earlier.
        if (helper!!.layoutPosition == data.size-1){
            helper.setVisible(R.id.view_last,false)
        }else{
            helper.setVisible(R.id.view_last,true)
        }
        // Both roles write the same two texts and differ only in the iv_role background drawable.
        // Any other role value throws an Exception while binding.
        when(item!!.role){
            1->{
                helper.setText(R.id.tv_comment_qt_content,item.content)
                    .setText(R.id.tv_question_time, item.create_time.toString().changMinYiTime())
                    .setBackgroundRes(R.id.iv_role, R.drawable.comment_oval_bg)
            }
            2->{
                helper.setText(R.id.tv_comment_qt_content,item.content)
                    .setText(R.id.tv_question_time, item.create_time.toString().changMinYiTime())
                    .setBackgroundRes(R.id.iv_role, R.drawable.answer_oval_bg)
            }
            else ->{throw Exception("uknown value!")}
        }


        // Image count picks how many thumbnails are loaded and shown; each shown one opens the preview
        // at its index. Unused ones are made INVISIBLE, and zero hides the whole photo area with setGone.
        when(item.img_url.size){
            // Image counts above three match no branch, so none of the thumbnail views or the
            // photo area are updated for that row.
            0->{
                // setGone(false) makes the whole photo area GONE, so the thumbnails inside it need
                // no separate change.
                helper.setGone(R.id.ll_quest_photo_area,false)
            }
            // With one URL, slots two and three are made INVISIBLE, which keeps their space, and
            // are marked non-clickable, so only the first thumbnail responds.
            1->{
                helper.setGone(R.id.ll_quest_photo_area,true)
                    .setVisible(R.id.iv_comment_qt_two,false).setVisible(R.id.iv_comment_qt_three,false)
                (helper.getView(R.id.iv_comment_qt_one) as ImageView).isClickable = true
                (helper.getView(R.id.iv_comment_qt_two) as ImageView).isClickable = false
                (helper.getView(R.id.iv_comment_qt_three) as ImageView).isClickable = false
                // Each thumbnail slot loads the URL at the same index that its listener later
                // sends as currentitem.
                Glide.with(mContext).load(item.img_url[0]).into((helper.getView<ImageView>(R.id.iv_comment_qt_one)))
                helper.getView<ImageView>(R.id.iv_comment_qt_one).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // showlist carries every URL of the item, so the preview can move through
                        // all images starting from currentitem. simple is sent as the string "1",
                        // not a number.
                        val intent = Intent(mContext,ReplyPicPreview2Activity::class.java)
                        intent.putStringArrayListExtra("showlist",item.img_url)
                        intent.putExtra("currentitem",0)
                        intent.putExtra("simple","1")
                        mContext.startActivity(intent)
                    }
                })
            }
            // With two URLs, slots one and two load images 0 and 1 and open the preview at those
            // indexes. Slot three stays INVISIBLE and non-clickable.
            2->{
                helper.setGone(R.id.ll_quest_photo_area,true)
                    .setVisible(R.id.iv_comment_qt_two,true).setVisible(R.id.iv_comment_qt_three,false)
                (helper.getView(R.id.iv_comment_qt_one) as ImageView).isClickable = true
                (helper.getView(R.id.iv_comment_qt_two) as ImageView).isClickable = true
                (helper.getView(R.id.iv_comment_qt_three) as ImageView).isClickable = false
                Glide.with(mContext).load(item.img_url[0]).into((helper.getView<ImageView>(R.id.iv_comment_qt_one)))
                Glide.with(mContext).load(item.img_url[1]).into((helper.getView<ImageView>(R.id.iv_comment_qt_two)))
                // The lambda listeners here and the object listeners elsewhere build the same
                // Intent. They differ only in the currentitem index they send.
                helper.getView<ImageView>(R.id.iv_comment_qt_one).setOnClickListener {
                    mContext.startActivity(Intent(mContext,ReplyPicPreview2Activity::class.java).putStringArrayListExtra("showlist",item.img_url)
                            .putExtra("currentitem",0).putExtra("simple","1"))
                }
                helper.getView<ImageView>(R.id.iv_comment_qt_two).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(mContext,ReplyPicPreview2Activity::class.java)
                        intent.putStringArrayListExtra("showlist",item.img_url)
                        intent.putExtra("currentitem",1)
                        intent.putExtra("simple","1")
                        mContext.startActivity(intent)
                    }
                })
            }
            // With three URLs, all slots are visible and clickable, and they open the preview at
            // indexes 0, 1 and 2.
            3->{
                helper.setGone(R.id.ll_quest_photo_area,true)
                    .setVisible(R.id.iv_comment_qt_two,true).setVisible(R.id.iv_comment_qt_three,true)
                (helper.getView(R.id.iv_comment_qt_one) as ImageView).isClickable = true
                (helper.getView(R.id.iv_comment_qt_two) as ImageView).isClickable = true
                (helper.getView(R.id.iv_comment_qt_three) as ImageView).isClickable = true
                Glide.with(mContext).load(item.img_url[0]).into((helper.getView<ImageView>(R.id.iv_comment_qt_one)))
                Glide.with(mContext).load(item.img_url[1]).into((helper.getView<ImageView>(R.id.iv_comment_qt_two)))
                Glide.with(mContext).load(item.img_url[2]).into((helper.getView<ImageView>(R.id.iv_comment_qt_three)))
                helper.getView<ImageView>(R.id.iv_comment_qt_one).setOnClickListener {
                    mContext.startActivity(Intent(mContext,ReplyPicPreview2Activity::class.java).putStringArrayListExtra("showlist",item.img_url)
                            .putExtra("currentitem",0).putExtra("simple","1"))
                }
                helper.getView<ImageView>(R.id.iv_comment_qt_two).setOnClickListener {
                    mContext.startActivity(Intent(mContext,ReplyPicPreview2Activity::class.java).putStringArrayListExtra("showlist",item.img_url)
                            .putExtra("currentitem",1).putExtra("simple","1"))
                }
                // Setting a listener on each bind replaces the one left from a previous item, so a
                // reused row previews its current item's images.
                helper.getView<ImageView>(R.id.iv_comment_qt_three).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(mContext,ReplyPicPreview2Activity::class.java)
                        intent.putStringArrayListExtra("showlist",item.img_url)
                        intent.putExtra("currentitem",2)
                        intent.putExtra("simple","1")
                        mContext.startActivity(intent)
                    }
                })
            }
        }
    }
}
