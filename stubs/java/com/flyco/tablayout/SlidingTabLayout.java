// Stand-in for FlycoTabLayout's SlidingTabLayout: a row of title tabs that follows a ViewPager, with count badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();

    /**
     * No tl_ attributes are read, so colors, text size and badge look are fixed and no indicator
     * is drawn; FlycoTabLayout reads these from XML and draws an indicator.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Gives the pager an adapter over the fragments and builds one tab per title. */
    public void setViewPager(final ViewPager vp, String[] tabTitles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        // A null pager or empty titles are not checked here, while FlycoTabLayout throws
        // IllegalStateException for them.
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, tabTitles));
        removeAllViews();
        titles.clear();
        badges.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            final int index = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            title.setId(View.generateViewId());
            title.setText(tabTitles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleParams);

            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFF4444);
            background.setCornerRadius(dp(8));
            badge.setBackground(background);
            badge.setVisibility(GONE);
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16));
            badgeParams.addRule(RelativeLayout.ALIGN_LEFT, title.getId());
            badgeParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            tab.addView(badge, badgeParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            badges.add(badge);
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    /** Shows the count in a badge beside the tab's title. */
    public void showMsg(int position, int num) {
        TextView badge = badges.get(position);
        // The number is shown as is, whereas FlycoTabLayout shows a plain dot for 0 or less and
        // 99+ above 99.
        badge.setText(String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    /** Places the badge leftPadding dp right of the title's start and bottomPadding dp above its top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = badges.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        params.leftMargin = dp(leftPadding);
        badge.setLayoutParams(params);
        badge.setTranslationY(-dp(bottomPadding));
    }

    private void select(int position) {
        for (int i = 0; i < titles.size(); i++) {
            TextView title = titles.get(i);
            title.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
