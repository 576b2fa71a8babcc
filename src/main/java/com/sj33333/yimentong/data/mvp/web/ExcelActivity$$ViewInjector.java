/*
 * Binds the two views ExcelActivity uses, looking each up by resource id, and clears them again in
 * reset. inject must run after the layout is set, because each lookup is required and fails when
 * the view is missing.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;

public class ExcelActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final ExcelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.excel_root, "field 'excelRoot'");
    target.excelRoot = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.webView_excel, "field 'webView_Excel'");
    target.webView_Excel = (BridgeWebView) view;
  }

  public static void reset(ExcelActivity target) {
    target.excelRoot = null;
    target.webView_Excel = null;
  }
}
