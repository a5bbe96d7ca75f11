/*
 * Butter Knife's binder for DailyInfoFragment. bind looks up each required view in the source and
 * stores it into the fragment's matching field, and for five views it also attaches a click
 * listener built from the binder and the fragment. unbind clears the same nine fields. Each
 * description names the field and method, so a missing view can be reported by name.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

// Generated code from Butter Knife. Do not modify!
public class DailyInfoFragment$$ViewBinder<T extends DailyInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.round_progress, "field 'roundProgress' and method 'onClickRound'");
    target.roundProgress = finder.castView(view, R.id.round_progress, "field 'roundProgress'");
    // The description names onClickRound as this view's click method; the listener gets the binder
    // and the target.
    view.setOnClickListener(
      new RoundClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_steps, "field 'tvSteps'");
    target.tvSteps = finder.castView(view, R.id.tv_steps, "field 'tvSteps'");
    view = finder.findRequiredView(source, R.id.tv_goal, "field 'tvGoal'");
    target.tvGoal = finder.castView(view, R.id.tv_goal, "field 'tvGoal'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_calories, "field 'tvCalories' and method 'onTransFormFood'");
    target.tvCalories = finder.castView(view, R.id.tv_calories, "field 'tvCalories'");
    view.setOnClickListener(
      new FoodClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onLeftClick'");
    // ivLeft, ivRight and tvBackToday are plain View fields, so they take the found view without a
    // cast.
    target.ivLeft = view;
    view.setOnClickListener(
      new LeftClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onRightClick'");
    target.ivRight = view;
    view.setOnClickListener(
      new RightClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_back_today, "field 'tvBackToday' and method 'onBackTodayClick'");
    target.tvBackToday = view;
    view.setOnClickListener(
      new BackTodayClickListener(this, target)
    );
  }

  /**
   * Only fields are reset; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.roundProgress = null;
    target.tvSteps = null;
    target.tvGoal = null;
    target.tvDistance = null;
    target.tvCalories = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvBackToday = null;
  }
}
