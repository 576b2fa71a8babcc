/*
 * Binds the views of an inflated activity layout onto Web2Activity's fields by resource id and
 * attaches its click callbacks, and can clear those fields again. inject looks up each id through
 * the ButterKnife finder and casts the result to the field's declared type. reset only sets the
 * same sixteen fields back to null.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;

public class Web2Activity$$ViewInjector {
    /**
     * Runs only after the activity's content view is set, because source is searched for the ids.
     * Web2Activity.onCreate reaches it through ButterKnife.inject, right after setContentView.
     */
    public static void inject(ButterKnife.Finder finder, final Web2Activity target, Object source) {
        // Only the progress container and the toolbar are looked up as optional. If the layout
        // lacks one of them, the finder yields null and the field stays null instead of failing.
        View view = finder.findOptionalView(source, R.id.rl_pbweb);
        target.rl_pbweb = (RelativeLayout) view;
        View view2 = finder.findOptionalView(source, R.id.toolbar_activity_web2);
        target.toolbar = (Toolbar) view2;
        // A required lookup fails with an error naming the quoted field when the id is missing
        // from the layout. After a successful inject, every field from here on is therefore
        // non-null. A view of a different class fails at the cast.
        View view3 = finder.findRequiredView(source, R.id.bwv_web_activity, "field 'webView'");
        target.webView = (BridgeWebView) view3;
        View view4 = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
        target.no_network = (ImageView) view4;
        View view5 = finder.findRequiredView(source, R.id.tv_my_point, "field 'tv_myPoint'");
        target.tv_myPoint = (TextView) view5;
        View view6 = finder.findRequiredView(source, R.id.ll_my_point, "field 'layout_myPoint'");
        target.layout_myPoint = (LinearLayout) view6;
        View view7 = finder.findRequiredView(source, R.id.tv_cancel_buttons, "field 'mCancelButtons'");
        target.mCancelButtons = (TextView) view7;
        View view8 = finder.findRequiredView(source, R.id.view_blank_area, "field 'mBlankArea' and method 'onViewClicked'");
        target.mBlankArea = view8;
        // Both blank areas forward to the same onViewClicked, which tells them apart by view id.
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view9 = finder.findRequiredView(source, R.id.button_listview, "field 'mButtonListview'");
        target.mButtonListview = (ListView) view9;
        View view10 = finder.findRequiredView(source, R.id.rl_more_button, "field 'mMoreButtonLayout'");
        target.mMoreButtonLayout = (RelativeLayout) view10;
        View view11 = finder.findRequiredView(source, R.id.view_blank_area2, "field 'viewBlankArea' and method 'onViewClicked'");
        target.viewBlankArea = view11;
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view12 = finder.findRequiredView(source, R.id.button_listview2, "field 'mButtonListview2'");
        target.mButtonListview2 = (ListView) view12;
        View view13 = finder.findRequiredView(source, R.id.rl_more_button2, "field 'mMoreButtonLayout2'");
        target.mMoreButtonLayout2 = (LinearLayout) view13;
        View view14 = finder.findRequiredView(source, R.id.action_menu_view_toolbar_activity_web2, "field 'toolbar_actionMenuView'");
        target.toolbar_actionMenuView = (ActionMenuView) view14;
        View view15 = finder.findRequiredView(source, R.id.title_toolbar_activity_web2, "field 'toolbar_title'");
        target.toolbar_title = (AppCompatTextView) view15;
        View view16 = finder.findRequiredView(source, R.id.swipe_web2, "field 'swipeWeb2'");
        target.swipeWeb2 = (SwipeRefreshLayout) view16;
    }

    /**
     * Drops the view references but leaves the two click listeners set on their views.
     */
    public static void reset(Web2Activity target) {
        target.rl_pbweb = null;
        target.toolbar = null;
        target.webView = null;
        target.no_network = null;
        target.tv_myPoint = null;
        target.layout_myPoint = null;
        target.mCancelButtons = null;
        target.mBlankArea = null;
        target.mButtonListview = null;
        target.mMoreButtonLayout = null;
        target.viewBlankArea = null;
        target.mButtonListview2 = null;
        target.mMoreButtonLayout2 = null;
        target.toolbar_actionMenuView = null;
        target.toolbar_title = null;
        target.swipeWeb2 = null;
    }
}
