/*
 * A ViewPager that catches IllegalArgumentException thrown from its own touch handling, logs it,
 * and otherwise behaves unchanged.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ModViewPager extends ViewPager {

    public ModViewPager(Context context) {
        super(context);
    }

    public ModViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        // After a caught exception the event is treated as unhandled, so the pager neither
        // consumes nor intercepts it.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return false;
    }

}
