/*
 * Shows the images of one news item or message as a two-column grid of thumbnails and opens a
 * full-screen pager when one is tapped. onCreate reads the launching intent, sets the toolbar
 * title and starts exactly one of three Retrofit requests, chosen by the is_notice and is_memory
 * extras. Each callback parses the JSON body with Gson and hands the image list to an update
 * method. That method refills the shared URL and caption lists, then builds and attaches a new
 * PictureSetsAdapter. The tap listener passes those two lists and the tapped position to
 * ReplyPicPreview2Activity.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sj33333.yimentong.data.NetWork.PostData;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.Session;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 缩略图集列表页面
 *
 */
public class PictureSets2Activity extends AppCompatActivity {

    private static final String TAG = "PictureSets2Activity";

    /**
     * Set to the activity itself in the constructor so the anonymous callbacks can use it as a
     * Context.
     */
    private Context context;
    @InjectView(R.id.toolbar_activity_picture_sets2)
    Toolbar toolbar;
    @InjectView(R.id.rv_picturesets)
    RecyclerView mRecyclerView;
    private PictureSetsAdapter mPictureSetsAdapter;
    /**
     * Image URLs and captions are kept index-aligned, so entry i of each describes the same
     * picture; both are cleared and refilled on each successful load and then sent to the preview
     * screen.
     */
    private ArrayList<String> mListPics;
    private ArrayList<String> mListTitles;

    public PictureSets2Activity() {
        context = this;
        mListPics = new ArrayList<>();
        mListTitles = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_sets2);
        // Must run before setTitle below, which uses the injected toolbar.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty title extra falls back to the default label.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("图集");
        }


        // Only the presence of these extras counts, not their values; when both are present the
        // notice request wins because it is tested first.
        boolean isNotice = getIntent().hasExtra("is_notice");
        boolean isMemory = getIntent().hasExtra("is_memory");
        if (isNotice) {
            // Both int branches read news_id with -1 as the default when the extra is absent.
            refreshNoticePictures(intent.getIntExtra("news_id", -1));
        } else if (isMemory) {
            refreshMemoryPictures(intent.getIntExtra("news_id", -1));
        } else {
            // Here news_id is read as a String and may be null; isNotice is false on this path, so
            // no is_notice field is posted.
            String news_id = intent.getStringExtra("news_id");
            refreshPicture(news_id, isNotice);
        }

        // Two columns; the adapter makes each row half the screen width tall.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

    }

    /**
     * 请求通知强推消息缩略图数据
     */
    private void refreshNoticePictures(int news_id) {
        // Gson returns null for a null body, and Retrofit gives a null body for non-2xx codes, so
        // those cases reach the "no data" toast; a body that fails to parse only prints the stack
        // trace and shows nothing.
        Session.sjRetrofit.getMessageItem(news_id, SJExApi.getHeaderMapV3(context)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                MsgPicBean msgPicBean;
                try {
                    msgPicBean = SJExApi.getGson().fromJson(response.body(), MsgPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (response.code() == HttpURLConnection.HTTP_OK && msgPicBean != null) {
                    updateViewByMsgPics(msgPicBean.getImage());
                } else {
                    SJExApi.toast(context, "没有数据");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure is only logged, and no toast appears.
                t.printStackTrace();
            }
        });
    }

    /**
     * 请求时空记忆数据
     */
    private void refreshMemoryPictures(int news_id) {
        // Same handling as refreshNoticePictures, but this endpoint takes the header map as its first
        // argument.
        Session.sjRetrofit.memoryDataItem(SJExApi.getHeaderMapV3(context),news_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                MsgPicBean msgPicBean;
                try {
                     msgPicBean = SJExApi.getGson().fromJson(response.body(), MsgPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (response.code()==HttpURLConnection.HTTP_OK&&msgPicBean!=null){
                    updateViewByMsgPics(msgPicBean.getImage());
                }else {
                    SJExApi.toast(context, "没有数据");
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 请求正常新闻图集数据
     */
    public void refreshPicture(String newsid, boolean notice) {
        // Posts news_id plus the token read through SJExApi.getSP; is_notice=1 is added only when
        // notice is true.
        PostData postData = new PostData().add("news_id", newsid).add("token", SJExApi.getSP(context, "token"));
        if (notice) {
            postData.add("is_notice", "1");
        }
        Session.sjRetrofit2.newsDetail(SJExHrAndPr.newsDetailHeader(context), postData.getMap())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        NewsPicBean bean;
                        try {
                            bean = SJExApi.getGson().fromJson(response.body(), NewsPicBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Success needs a parsed bean, status 1 and a non-null data list; anything
                        // else, including a null body, shows the "no data" toast.
                        if (bean != null && bean.getStatus() == 1 && bean.getData() != null) {
                            updateViewByDataPic(bean.getData());
                        } else {
                            SJExApi.toast(context, "没有数据");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Only the first DataBean is shown. If the list is empty, its first entry is null or it has no
     * images, the method returns without a toast and leaves the current adapter in place; data
     * itself must be non-null, which refreshPicture checks first.
     */
    public void updateViewByDataPic(List<NewsPicBean.DataBean> data) {
        if (!data.isEmpty() && data.get(0) != null && data.get(0).getImages() != null && data.get(0).getImages().size() > 0) {
            mListPics.clear();
            mListTitles.clear();
            NewsPicBean.DataBean dataBean = data.get(0);
            int size = data.get(0).getImages().size();
            for (int i = 0; i < size; i++) {
                mListPics.add(dataBean.getImages().get(i).getImage());
                // A null is stored for a missing description so the caption list stays as long as
                // the URL list; e.g. three images with the second undescribed give captions [d0,
                // null, d2].
                if (dataBean.getImages().get(i).getImage_description() != null) {
                    mListTitles.add(dataBean.getImages().get(i).getImage_description());
                } else {
                    mListTitles.add(null);
                }
            }

            // A fresh adapter replaces any earlier one; it reads the images straight from
            // dataBean, so grid position i matches entry i of the two lists.
            mPictureSetsAdapter = new PictureSetsAdapter(context, dataBean);
            mPictureSetsAdapter.setOnItemClickLitener(new PictureSetsAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, ReplyPicPreview2Activity.class);
                    intent.putStringArrayListExtra("showlist", mListPics);
                    intent.putStringArrayListExtra("titlelist", mListTitles);
                    intent.putExtra("currentitem", position);
                    // Any non-null "simple" extra makes the preview build its pager adapter with
                    // true.
                    intent.putExtra("simple", "1");
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });
            mRecyclerView.setAdapter(mPictureSetsAdapter);
        }
    }

    public void updateViewByMsgPics(List<MsgPicBean.ImageBean> data) {
        // A null or empty list leaves the grid and both lists untouched.
        if (data == null || data.size() == 0) return;
        mListPics.clear();
        mListTitles.clear();
        for (MsgPicBean.ImageBean image : data) {
            mListPics.add(image.getUrl());
            // Descriptions are added as they come, nulls included, so the indexes line up with the
            // URLs.
            mListTitles.add(image.getDescription());
        }
        mPictureSetsAdapter = new PictureSetsAdapter(context,data);
        mPictureSetsAdapter.setOnItemClickLitener(new PictureSetsAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ReplyPicPreview2Activity.class);
                intent.putStringArrayListExtra("showlist", mListPics);
                intent.putStringArrayListExtra("titlelist", mListTitles);
                intent.putExtra("currentitem", position);
                intent.putExtra("simple", "1");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        mRecyclerView.setAdapter(mPictureSetsAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // The home id is the up arrow enabled in setTitle; it closes the screen.
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Overloads Activity.setTitle for String arguments, so the calls in onCreate land here. It
     * sets the toolbar text before installing the toolbar as the support action bar, then turns on
     * the up arrow handled in onOptionsItemSelected.
     */
    private void setTitle(String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);// 用toolbar替代actionbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);// 给左上角图标的左边加上一个返回的图标
        }
    }

}
