/*
 * Butter Knife's binder for PedometerActivity: bind fills viewPager (with a cast) and bgView (a
 * plain View) from the source. It also gives the help and more views click listeners tied to
 * showHelp and onClickMore. Those two views have no fields, so unbind clears only viewPager and
 * bgView.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

// Generated code from Butter Knife. Do not modify!
public class PedometerActivity$$ViewBinder<T extends PedometerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.bgView = view;
    view = finder.findRequiredView(source, R.id.iv_help, "method 'showHelp'");
    view.setOnClickListener(
      new HelpClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.iv_more, "method 'onClickMore'");
    view.setOnClickListener(
      new MoreClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.bgView = null;
  }
}
