/*
 * Butter Knife's binder for GoalActivity: bind stores the picker view into pickerView and attaches
 * a click listener to the OK button. The button has no field of its own, so unbind only has
 * pickerView to clear.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

// Generated code from Butter Knife. Do not modify!
public class GoalActivity$$ViewBinder<T extends GoalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picker_view, "field 'pickerView'");
    target.pickerView = finder.castView(view, R.id.picker_view, "field 'pickerView'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClickBtnOk'");
    view.setOnClickListener(
      new GoalOkClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.pickerView = null;
  }
}
