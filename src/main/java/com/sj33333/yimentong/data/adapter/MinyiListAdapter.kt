/*
 * Binds each comment row of a list: the comment text and time, up to three comment images, and,
 * when the adapter was built for replied items, the reply block with its time, text and up to
 * three reply images. BaseQuickAdapter calls convert once for each row it binds, passing that
 * row's holder and item. The replied flag is fixed for the whole adapter, so every row shows
 * either the reply block or the pending label. Tapping a comment image opens
 * ReplyPicPreview2Activity with the item's full image list and the tapped index. Tapping the
 * detail text passes the item's id, as a string, to the callback given at construction.
 */
package com.sj33333.yimentong.data.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sj33333.yimentong.data.R
import com.sj33333.yimentong.data.model.MinyiItem
import com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity
import com.sj33333.yimentong.data.util.changMinYiTime

/**
 * id is the row layout resource and data is the backing list, both handed straight to
 * BaseQuickAdapter.
 */
class MinyiListAdapter(id : Int, data : ArrayList<MinyiItem>,isReplied : Boolean,onDetailClickUnit : (String) -> Unit)
    : BaseQuickAdapter<MinyiItem, BaseViewHolder>(id, data){

    /**
     * Invoked with item.id converted by toString() when the detail label of a row is tapped.
     */
    private  var mOnDetailClickUnit = onDetailClickUnit
    /**
     * Set once per adapter. True makes every row show the reply block, and false hides it in every
     * row and shows the pending label instead.
     */
    private var mIsReplied = isReplied

    /**
     * Both arguments are asserted with !!, so a null holder or item throws before anything is
     * bound. Holders are recycled, so the branches below set visibility and text on the views they
     * use, which keeps values from an earlier item from showing.
     */
    override fun convert(helper: BaseViewHolder?, item: MinyiItem?) {
        // create_time passes through toString() before changMinYiTime formats it for display.
        helper!!.setText(R.id.tv_comment,item!!.content)
              .setText(R.id.tv_comment_time,item.create_time.toString().changMinYiTime())

        // Only 0 to 3 images are handled and any other count throws, which aborts binding of this
        // row. Unused slots are made INVISIBLE and keep their space, while the empty case uses
        // setGone. The VISIBLE calls in each branch restore views that a recycled row may have
        // hidden.
        // A recycled row must not keep the preview listener of an earlier item's images.
        for (iv in arrayOf(R.id.iv_comment_1, R.id.iv_comment_2, R.id.iv_comment_3)) helper.getView<ImageView>(iv).setOnClickListener(null)
        if(item.hotchat_img_url.size ==1){
            helper.setVisible(R.id.iv_comment_1,true)
                  .setVisible(R.id.iv_comment_2,false)
                  .setVisible(R.id.iv_comment_3,false)

            // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
            // The reply images further down are loaded without this option.
            Glide.with(mContext).load(item.hotchat_img_url[0]).apply(RequestOptions().fitCenter()).into(helper.getView(R.id.iv_comment_1))
            // Each shown image gets a preview listener. It opens the full list at that image's
            // index: 0, 1 or 2 for the first, second or third image.
            helper.getView<ImageView>(R.id.iv_comment_1).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    val intent = Intent(mContext,ReplyPicPreview2Activity::class.java)
                    // The whole image list is sent rather than just the tapped URL, currentitem
                    // carries the tapped index, and simple is always the string "1".
                    intent.putStringArrayListExtra("showlist",item.hotchat_img_url as ArrayList<String>)
                    intent.putExtra("currentitem",0)
                    intent.putExtra("simple","1")
                    mContext.startActivity(intent)
                }
            })

        }else if(item.hotchat_img_url.size ==2){
            helper.setVisible(R.id.iv_comment_1,true)
                  .setVisible(R.id.iv_comment_2,true)
                  .setVisible(R.id.iv_comment_3,false)

            Glide.with(mContext).load(item.hotchat_img_url[0]).apply(RequestOptions().fitCenter()).into(helper.getView(R.id.iv_comment_1))
            Glide.with(mContext).load(item.hotchat_img_url[1]).apply(RequestOptions().fitCenter()).into(helper.getView(R.id.iv_comment_2))
            // This builds the same intent as the single-image case, written as a chain. Only
            // currentitem changes from one image slot to the next.
            helper.getView<ImageView>(R.id.iv_comment_1).setOnClickListener {
                mContext.startActivity(Intent(mContext,ReplyPicPreview2Activity::class.java)
                        .putStringArrayListExtra("showlist",item.hotchat_img_url as ArrayList<String>).putExtra("currentitem",0).putExtra("simple","1"))
            }
            helper.getView<ImageView>(R.id.iv_comment_2).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    val intent = Intent(mContext,ReplyPicPreview2Activity::class.java)
                    intent.putStringArrayListExtra("showlist",item.hotchat_img_url as ArrayList<String>)
                    intent.putExtra("currentitem",1)
                    intent.putExtra("simple","1")
                    mContext.startActivity(intent)
                }
            })
        }else if(item.hotchat_img_url.size ==3){
            helper.setVisible(R.id.iv_comment_1,true)
                  .setVisible(R.id.iv_comment_2,true)
                  .setVisible(R.id.iv_comment_3,true)

            Glide.with(mContext).load(item.hotchat_img_url[0]).apply(RequestOptions().fitCenter()).into(helper.getView(R.id.iv_comment_1))
            Glide.with(mContext).load(item.hotchat_img_url[1]).apply(RequestOptions().fitCenter()).into(helper.getView(R.id.iv_comment_2))
            Glide.with(mContext).load(item.hotchat_img_url[2]).apply(RequestOptions().fitCenter()).into(helper.getView(R.id.iv_comment_3))
            helper.getView<ImageView>(R.id.iv_comment_1).setOnClickListener {
                mContext.startActivity(Intent(mContext,ReplyPicPreview2Activity::class.java)
                        .putStringArrayListExtra("showlist",item.hotchat_img_url as ArrayList<String>).putExtra("currentitem",0).putExtra("simple","1"))
            }
            helper.getView<ImageView>(R.id.iv_comment_2).setOnClickListener {
                mContext.startActivity(Intent(mContext,ReplyPicPreview2Activity::class.java)
                        .putStringArrayListExtra("showlist",item.hotchat_img_url as ArrayList<String>).putExtra("currentitem",1).putExtra("simple","1"))
            }
            helper.getView<ImageView>(R.id.iv_comment_3).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    val intent = Intent(mContext,ReplyPicPreview2Activity::class.java)
                    intent.putStringArrayListExtra("showlist",item.hotchat_img_url as ArrayList<String>)
                    intent.putExtra("currentitem",2)
                    intent.putExtra("simple","1")
                    mContext.startActivity(intent)
                }
            })
        }else if(item.hotchat_img_url.size == 0){
            // setGone with false makes each view GONE, so a comment without images leaves no empty
            // image row.
            helper.setGone(R.id.iv_comment_1,false)
                  .setGone(R.id.iv_comment_2,false)
                  .setGone(R.id.iv_comment_3,false)
        }else{
            throw Exception("unknown value")
        }
        //点击详情
        helper.getView<TextView>(R.id.tv_comment_detail).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                mOnDetailClickUnit(item.id.toString())

            }
        })

        //判断想要显示 已回复 或者 未回复
        if(mIsReplied){
            // The detail label gets different text here than in the pending branch. If
            // reply_content or hotchat_reply_time is null, toString() turns it into the text
            // "null".
            helper.setVisible(R.id.ll_anwser,true)
                  .setText(R.id.tv_answer_time, item.hotchat_reply_time.toString().changMinYiTime())
                  .setText(R.id.tv_answer,item.reply_content.toString())
                  .setText(R.id.tv_comment_detail,"\u67e5\u770b\u8be6\u60c5")

            helper.getView<TextView>(R.id.tv_comment_detail).isClickable = true

            // Reply images follow the same count rules as the comment images: slots 1 to 3 are
            // shown, zero images make them GONE, and larger counts throw. They get no click
            // listener and no fitCenter.
            if (item.reply_img_url.size == 1){
                helper.setVisible(R.id.iv_answer_1,true)
                      .setVisible(R.id.iv_answer_2,false)
                      .setVisible(R.id.iv_answer_3,false)

                Glide.with(mContext).load(item.reply_img_url[0]).into(helper.getView(R.id.iv_answer_1))
            }else if(item.reply_img_url.size ==2){
                helper.setVisible(R.id.iv_answer_1,true)
                      .setVisible(R.id.iv_answer_2,true)
                      .setVisible(R.id.iv_answer_3,false)

                Glide.with(mContext).load(item.reply_img_url[0]).into(helper.getView(R.id.iv_answer_1))
                Glide.with(mContext).load(item.reply_img_url[1]).into(helper.getView(R.id.iv_answer_2))
            }else if(item.reply_img_url.size ==3){
                helper.setVisible(R.id.iv_answer_1,true)
                      .setVisible(R.id.iv_answer_2,true)
                      .setVisible(R.id.iv_answer_3,true)

                Glide.with(mContext).load(item.reply_img_url[0]).into(helper.getView(R.id.iv_answer_1))
                Glide.with(mContext).load(item.reply_img_url[1]).into(helper.getView(R.id.iv_answer_2))
                Glide.with(mContext).load(item.reply_img_url[2]).into(helper.getView(R.id.iv_answer_3))
            }else if(item.reply_img_url.size == 0){
                helper.setGone(R.id.iv_answer_1,false)
                      .setGone(R.id.iv_answer_2,false)
                      .setGone(R.id.iv_answer_3,false)
            }else{
                throw Exception("unknown value")
            }
        }else{

            // This branch sets only the reply block's visibility and the detail label's text.
            helper.setGone(R.id.ll_anwser,false)
                    .setText(R.id.tv_comment_detail,"\u5f85\u56de\u590d")
        }

    }
}
