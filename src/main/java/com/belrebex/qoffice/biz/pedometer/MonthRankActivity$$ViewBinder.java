/*
 * Butter Knife's binder for MonthRankActivity: bind fills the tabLayout and viewPager fields from
 * the source and attaches a click listener to the history view. That view is bound only for its
 * onClickHistory method, so unbind clears the two fields and leaves the listener on its view.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

// Generated code from Butter Knife. Do not modify!
public class MonthRankActivity$$ViewBinder<T extends MonthRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_history, "method 'onClickHistory'");
    view.setOnClickListener(
      new HistoryClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
