/*
 * Binds the toolbar, pager and caption view of ReplyPicPreview2Activity by id from the source, and
 * nulls them in reset; ButterKnife.inject(this) in the activity's onCreate reaches inject.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sj33333.yimentong.data.R;

public class ReplyPicPreview2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_activity_reply_pic_preview2, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.vp_reply_preview, "field 'mViewPager'");
    // The view under vp_reply_preview must be a ModViewPager, or this cast throws a
    // ClassCastException.
    target.mViewPager = (ModViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_preview_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
  }

  public static void reset(com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity target) {
    target.toolbar = null;
    target.mViewPager = null;
    target.mTvTitle = null;
  }
}
