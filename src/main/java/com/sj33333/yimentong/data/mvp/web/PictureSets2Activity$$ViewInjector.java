/*
 * Binds the toolbar and grid list of PictureSets2Activity to views found by id in the source, and
 * nulls them again in reset; ButterKnife.inject(this) in the activity reaches inject here.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.sj33333.yimentong.data.R;

public class PictureSets2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sj33333.yimentong.data.mvp.web.PictureSets2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_activity_picture_sets2, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rv_picturesets, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  /**
   * After reset both fields are null, so the activity must not use its toolbar or list until
   * inject runs again.
   */
  public static void reset(com.sj33333.yimentong.data.mvp.web.PictureSets2Activity target) {
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
