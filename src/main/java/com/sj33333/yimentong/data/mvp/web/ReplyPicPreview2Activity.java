/*
 * Full-screen pager over a list of image URLs passed in by intent, opened at the given index. The
 * toolbar shows "position/total", and a caption view shows the matching entry of the optional
 * title list; both are updated on each page change. Finishing always returns the URL list as a
 * RESULT_OK result.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sj33333.yimentong.data.R;

import java.util.ArrayList;

public class ReplyPicPreview2Activity extends AppCompatActivity {

    private static final String TAG = "ReplyPicPreview2Activit";
    private final String tag = this.getClass().getSimpleName();
    @InjectView(R.id.toolbar_activity_reply_pic_preview2)
    Toolbar toolbar;
    @InjectView(R.id.vp_reply_preview)
    ModViewPager mViewPager;
    /**
     * Both lists come from the intent as given; mListTitles is null when no titlelist extra was
     * sent, and the caption view then keeps its layout visibility.
     */
    public ArrayList<String> mListPreview;
    public ArrayList<String> mListTitles;
    private PicPreviewAdapter mPreviewAdapter;
    private int mCurrentItem = 0;
    @InjectView(R.id.tv_preview_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_pic_preview2);
        ButterKnife.inject(this);

        if (getIntent() != null) {
            mListPreview = getIntent().getStringArrayListExtra("showlist");
            mListTitles = getIntent().getStringArrayListExtra("titlelist");
            mCurrentItem = getIntent().getIntExtra("currentitem", 0);
        }

        // Needs a titlelist longer than currentitem; a null entry leaves the caption at its layout
        // text.
        if (mListTitles != null) {
            mTvTitle.setVisibility(View.VISIBLE);
            if (mListTitles.get(mCurrentItem)!=null) {
                mTvTitle.setText(mListTitles.get(mCurrentItem));
            }
        }

        // Only presence matters: PictureSets2Activity sends "1", which selects true.
        if (getIntent().getStringExtra("simple") == null) {
            mPreviewAdapter = new PicPreviewAdapter(this, mListPreview, false);
        } else {
            mPreviewAdapter = new PicPreviewAdapter(this, mListPreview, true);
        }

        mViewPager.setAdapter(mPreviewAdapter);
        mViewPager.setCurrentItem(mCurrentItem);
        // Shows a 1-based index; e.g. currentitem 2 with five URLs gives "3/5". This requires the
        // showlist extra.
        setTitle((mCurrentItem + 1) + "/" + mListPreview.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so the title and caption follow the page that is now selected.
                mCurrentItem = position;
                setTitle((mCurrentItem + 1) + "/" + mListPreview.size());
                if (mListTitles != null) {
                    // A null title clears the caption.
                    mTvTitle.setText(mListTitles.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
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
     * Called on every page change, so the toolbar is installed as the action bar again each time.
     */
    private void setTitle(String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);// 用toolbar替代actionbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);// 给左上角图标的左边加上一个返回的图标
        }
    }

    @Override
    public void finish() {
        // Activity's default back press also calls finish, so both back and the up arrow reach
        // this override and return RESULT_OK with the URL list under "list".
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list", mListPreview);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
