/*
 * Holds one grid cell's image and caption views, found by id once in newInstance. On each bind it
 * fills them, the text directly and the image through Glide.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sj33333.yimentong.data.R;

public class PictureSetsHolder extends RecyclerView.ViewHolder{
    private ImageView mIv;
    private TextView mTv;
    private Context mContext;

    public PictureSetsHolder(View itemView, ImageView iv, TextView tv,Context context) {
        super(itemView);
        mIv = iv;
        mTv = tv;
        mContext = context;
    }

    public static PictureSetsHolder newInstance(View itemView, Context context) {
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_item_pictures);
        TextView tv = (TextView) itemView.findViewById(R.id.tv_item_pictures);
        return new PictureSetsHolder(itemView, iv, tv,context );
    }

    public  void setItemText(CharSequence text) {
        // A null caption shows as empty text.
        mTv.setText(text);
    }

    /**
     * Glide first shows a thumbnail at 0.6 of the target size. The request is sized to 500 by 500
     * pixels and loads into the cell's ImageView.
     */
    public void setItemImage(String url) {
        Glide.with(mContext).load(url).thumbnail(0.6f).load(url).
                apply(new RequestOptions().override(500, 500)).into(mIv);
    }
}
