/*
 * Binds QuestionDetail2Activity's views to its fields and sends clicks on two buttons to its
 * onViewClicked method. inject fills four view fields and attaches the listeners, and reset clears
 * those fields to null. Every lookup uses findRequiredView, and its description string names the
 * field or method that needed the view.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sj33333.yimentong.data.R;

public class QuestionDetail2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sj33333.yimentong.data.mvp.minyidetail.QuestionDetail2Activity target, Object source) {
    View view;
    // The toolbar is found by a literal resource number, while every other lookup uses an R.id
    // constant.
    view = finder.findRequiredView(source, 2131231051, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.lv_question_detail, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_question_ing, "field 'tv_question_ing'");
    target.tv_question_ing = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_detail_buttons, "field 'll_detail_buttons'");
    target.ll_detail_buttons = (LinearLayout) view;
    // Button views are not kept in fields. Only a listener is attached, and it passes the clicked
    // view on so onViewClicked can tell the two buttons apart.
    view = finder.findRequiredView(source, R.id.btn_end_question, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_continue_ask, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the four view fields are cleared; the click listeners set in inject stay on the buttons.
   */
  public static void reset(com.sj33333.yimentong.data.mvp.minyidetail.QuestionDetail2Activity target) {
    target.toolbar = null;
    target.listView = null;
    target.tv_question_ing = null;
    target.ll_detail_buttons = null;
  }
}
