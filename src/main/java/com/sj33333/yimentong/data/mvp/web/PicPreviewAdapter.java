/*
 * Feeds a ViewPager with one PhotoView per URL in the list. The pager asks instantiateItem to
 * build a page and keys that page by the view it returns. It hands the same object back to
 * destroyItem, which removes it.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sj33333.yimentong.data.R;

import java.util.List;

/**
 * One zoomable page per image URL. Every caller opens the preview as "simple" (view only), so
 * that flag changes nothing here.
 */
public class PicPreviewAdapter extends PagerAdapter {
    private Context context;
    private List<String> images;

    public PicPreviewAdapter(Context context, List<String> images, boolean simple) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view instantiateItem returns, so identity is the whole match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(context);
        // Turns on pinch zoom on the PhotoView, while FIT_CENTER fits the whole image inside the
        // page.
        view.enable();
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load(images.get(position))
                .apply(new RequestOptions().placeholder(R.color.black))
                .into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
