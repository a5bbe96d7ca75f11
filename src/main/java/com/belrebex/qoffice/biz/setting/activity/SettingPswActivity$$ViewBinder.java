/*
 * Binds the password-change screen's views into SettingPswActivity fields and attaches a debounced
 * click on the finish view that calls setPsw. findRequiredView fails with the quoted description
 * when an id is missing from the inflated layout, so every id listed here must exist in it.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class SettingPswActivity$$ViewBinder<T extends SettingPswActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish, "field 'btnFinish' and method 'setPsw'");
    target.btnFinish = finder.castView(view, R.id.finish, "field 'btnFinish'");
    // Attached to the finish view itself, so each click after debouncing calls setPsw on the bound
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPsw();
      }
    });
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.phoneNum, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.etOldPsw, "field 'etOldPsw'");
    target.etOldPsw = finder.castView(view, R.id.etOldPsw, "field 'etOldPsw'");
    view = finder.findRequiredView(source, R.id.etPsw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.etPsw, "field 'etPsw'");
    view = finder.findRequiredView(source, R.id.etPswConfirm, "field 'etConfirm'");
    target.etConfirm = finder.castView(view, R.id.etPswConfirm, "field 'etConfirm'");
    // The three divider lines are stored as plain Views, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line0, "field 'line0'");
    target.line0 = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
  }

  /**
   * Only the eight field references are nulled; the click listener stays on the finish view.
   */
  @Override
  public void unbind(T target) {
    target.btnFinish = null;
    target.tvPhone = null;
    target.etOldPsw = null;
    target.etPsw = null;
    target.etConfirm = null;
    target.line0 = null;
    target.line1 = null;
    target.line2 = null;
  }
}
