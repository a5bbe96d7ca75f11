/*
 * Binds four fields of the security screen and attaches click handlers to five rows, each calling
 * a method on the target. The gesture switch gets a field but no click handler; the tips and
 * password-reset rows get a handler but no field. unbind therefore clears only the four fields.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class SecurityActivity$$ViewBinder<T extends SecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single view serves as both a field and a click target, so the failure description names
    // both.
    view = finder.findRequiredView(source, R.id.setting_security_gesture_reset, "field 'rlReset' and method 'resetGesturePassword'");
    target.rlReset = finder.castView(view, R.id.setting_security_gesture_reset, "field 'rlReset'");
    // Uses ButterKnife's debouncing listener, so rapid repeated taps do not fire the method twice
    // in a row. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.resetGesturePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_security_gesture_forget, "field 'rlForget' and method 'forgetGesturePassword'");
    target.rlForget = finder.castView(view, R.id.setting_security_gesture_forget, "field 'rlForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.forgetGesturePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_commonly_device, "field 'rlCommonlyDevice' and method 'goCommonlyDevices'");
    target.rlCommonlyDevice = finder.castView(view, R.id.setting_commonly_device, "field 'rlCommonlyDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goCommonlyDevices();
      }
    });
    // No click handler here; the activity attaches its own checked-change listener to this switch.
    view = finder.findRequiredView(source, R.id.switch_btn_gesture, "field 'btnGesture'");
    target.btnGesture = finder.castView(view, R.id.switch_btn_gesture, "field 'btnGesture'");
    // This is a method-only binding, so the view is used for its listener and never stored.
    view = finder.findRequiredView(source, R.id.setting_security_tips, "method 'goSafetyTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goSafetyTips();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_security_reset, "method 'goResetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goResetPassword();
      }
    });
  }

  /**
   * Only fields are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rlReset = null;
    target.rlForget = null;
    target.rlCommonlyDevice = null;
    target.btnGesture = null;
  }
}
