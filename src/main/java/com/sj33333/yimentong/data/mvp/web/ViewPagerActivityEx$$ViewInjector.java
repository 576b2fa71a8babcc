/*
 * Wires ViewPagerActivityEx's views from its layout: inject finds the title text and the pager by
 * id and stores them in the activity's fields, and makes the back view call onClick; reset clears
 * those two fields.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sj33333.yimentong.data.R;

public class ViewPagerActivityEx$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sj33333.yimentong.data.mvp.web.ViewPagerActivityEx target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewpager_page, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    // Only a listener is attached to the back view and it is kept in no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.viewpager_back, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View clicked) {
        target.onClick();
      }
    });
  }

  public static void reset(com.sj33333.yimentong.data.mvp.web.ViewPagerActivityEx target) {
    target.mTitle = null;
    target.mViewPager = null;
  }
}
