/*
 * Full-screen image gallery: on its first resume the activity reads a "title" and a "json" string
 * from its launching intent, parses the json into a map, and fills the shared images list with
 * each photo's "image" link. A pager adapter reads that same list to build one zoomable photo page
 * per link, loaded with Glide. If the map holds a "position", the pager jumps to that page; parse
 * failures leave the gallery empty or partly filled.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.sj33333.yimentong.data.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewPagerActivityEx extends AppCompatActivity {
    /**
     * Package-visible so the view injector can assign it.
     */
    @InjectView(R.id.viewpager_page)
    ViewPager mViewPager;
    @InjectView(R.id.viewpager_title)
    TextView mTitle;

    /**
     * Filled by onResume and read by the adapter on every getCount and instantiateItem call, so
     * notifyDataSetChanged must follow any change to it.
     */
    private ArrayList<String> images = new ArrayList<>();
    private WebViewPagerAdapter adapter;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        ButterKnife.inject(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is built on the first resume only, so a later resume keeps the user's page.
        if (adapter != null) return;
        images.clear();
        //滚动视图
        adapter = new WebViewPagerAdapter();
        // The adapter is attached before the list is filled, so it first reports zero pages and is
        // refreshed with notifyDataSetChanged further down.
        mViewPager.setAdapter(adapter);
        //获取 传递的 json 字符串
        Intent intent = getIntent();

        if (intent.getStringExtra("title") != null){
            mTitle.setText(intent.getStringExtra("title"));
        }
        if (intent.getStringExtra("json") != null) {
            String imageJson = intent.getStringExtra("json");
            //判断是否是json object
            Map<String, Object> dataMap = null;
            try {
                dataMap = SJExApi.getGson().fromJson(imageJson,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // On malformed json the method leaves with the empty adapter in place, and because
                // adapter is already set, later resumes do not try again.
                return;
            }
            if (dataMap != null) {
                List<Map<String, Object>> photosList = null;
                try {
                    // "photo_list" wins when both keys are present; with neither, no images are
                    // added and any position is ignored.
                    if (dataMap.get("photo_list") != null) {
                        photosList = (ArrayList<Map<String, Object>>) dataMap.get("photo_list");
                    } else if (dataMap.get("photos") != null) {
                        photosList = (ArrayList<Map<String, Object>>) dataMap.get("photos");
                    }
                    if (photosList != null) {
                        for(Map<String, Object> map : photosList){
                            // Each entry must be an object with a string "image". A non-string
                            // value throws and is caught below, which shows the images added
                            // before it.
                            String link = (String) map.get("image");
                            images.add(link);
                        }
                        adapter.notifyDataSetChanged();
                        //判断是否有  position 以便于显示固定页
                        if (dataMap.get("position") != null){
                            try {
                                // The cast only succeeds for a Double, e.g. 3.0 becomes page 3;
                                // any other value type is caught and page 0 is shown.
                                double pos = (double) dataMap.get("position");
                                position = (int) pos;
                            }catch (Exception e){
                                e.printStackTrace();
                                position = 0;
                            }
                            mViewPager.setCurrentItem(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick(R.id.viewpager_back)
    public void onClick() {
        finish();
    }

    public class WebViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the page view itself as its key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(ViewPagerActivityEx.this);
            view.enable();
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The black color shows until Glide finishes loading the link at this page's index.
            Glide.with(ViewPagerActivityEx.this)
                    .load(images.get(position))
                    .apply(new RequestOptions().placeholder(R.color.black))
                    .into(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps.
            container.removeView((View) object);
        }


    }
}
