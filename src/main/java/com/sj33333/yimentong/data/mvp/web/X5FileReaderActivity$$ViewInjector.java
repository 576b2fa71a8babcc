/*
 * Binds the file-reader screen's three views (root layout, toolbar, bridge web view) by resource
 * id onto the activity's fields when ButterKnife.inject runs in onCreate, and can clear them again
 * with reset.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;

public class X5FileReaderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final X5FileReaderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_x5_file_reader, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.webView_PDFJS, "field 'webView'");
    target.webView = (BridgeWebView) view;
  }

  /**
   * Nulls the same three fields so the activity no longer holds the views after unbinding.
   */
  public static void reset(X5FileReaderActivity target) {
    target.rlRoot = null;
    target.toolbar = null;
    target.webView = null;
  }
}
