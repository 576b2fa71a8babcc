/*
 * Feeds the picture grid from one of two image lists, chosen by the constructor that built the
 * adapter: news images from a DataBean, or message images from a list. Each row is inflated from
 * item_picturesets and sized to half the screen width. It is then bound through PictureSetsHolder
 * with the caption and image URL at its position. The news list takes precedence when set, and the
 * Map constructor sets neither list, so such an adapter reports zero items.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sj33333.yimentong.data.R;

import java.util.List;
import java.util.Map;

public class PictureSetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setOnItemClickLitener is called, and rows bound while it is null get no
     * click handlers; the activity therefore sets it before attaching the adapter.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;
    private ViewUtils mViewUtils;
    private Map<String, Object> mList;
    List<NewsPicBean.DataBean.ImagesBean> imagesList;
    List<MsgPicBean.ImageBean> msgImageList;

    public PictureSetsAdapter(Context context, Map<String, Object> map) {
        this.mContext = context;
        mViewUtils = new ViewUtils(mContext);
        mList = map;

    }

    public PictureSetsAdapter(Context context, NewsPicBean.DataBean dataBean) {
        this.mContext = context;
        mViewUtils = new ViewUtils(mContext);
        imagesList = dataBean.getImages();
    }

    public PictureSetsAdapter(Context context, List<MsgPicBean.ImageBean> data) {
        this.mContext = context;
        mViewUtils = new ViewUtils(mContext);
        msgImageList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_picturesets, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives 540-pixel-tall rows.
        layoutParams.height = (int) (ViewUtils.SCREEN_WIDTH_PIXELS * 0.5);
        view.setLayoutParams(layoutParams);
        return PictureSetsHolder.newInstance(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PictureSetsHolder holder = (PictureSetsHolder) viewHolder;
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }

        // Uses the same precedence as getItemCount, so binding and counting read the same list.
        if (imagesList != null) {
            holder.setItemText(imagesList.get(position).getImage_description());
            holder.setItemImage(imagesList.get(position).getImage());
        } else if (msgImageList != null) {
            holder.setItemText(msgImageList.get(position).getDescription());
            holder.setItemImage(msgImageList.get(position).getUrl());
        }
    }

    @Override
    public int getItemCount() {
        if (imagesList != null) {
            return imagesList.size();
        }
        if (msgImageList != null) {
            return msgImageList.size();
        }

        // Reached for an adapter made with the Map constructor, which fills neither list.
        return 0;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
