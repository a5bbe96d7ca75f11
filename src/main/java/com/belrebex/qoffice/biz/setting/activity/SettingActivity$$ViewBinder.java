/*
 * Binds the two red-dot indicators of the main settings screen and attaches debounced click
 * handlers to eight rows. These rows call the target's navigation, share and logout methods. Only
 * the dots are kept as fields, so unbind clears just those two.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_red_dot, "field 'redDotView'");
    // The field type is plain View, so no cast is needed.
    target.redDotView = view;
    view = finder.findRequiredView(source, R.id.app_red_dot, "field 'appDotView'");
    target.appDotView = view;
    // This is a method-only binding, and the row view is not stored.
    view = finder.findRequiredView(source, R.id.base_setting_layout, "method 'goBaseSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goBaseSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.safe_setting_layout, "method 'goSafeSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goSafeSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.new_msg_setting_layout, "method 'goNewMsgSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goNewMsgSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.contacts_setting_layout, "method 'goContactsSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goContactsSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.mail_setting_layout, "method 'goMailSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goMailSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.about_setting_layout, "method 'goAboutSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goAboutSetting();
      }
    });
    // The share handler also records analytics events inside the activity method.
    view = finder.findRequiredView(source, R.id.scan_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.share();
      }
    });
    // This tap only opens a confirmation dialog; the logout itself happens elsewhere.
    view = finder.findRequiredView(source, R.id.logout_layout, "method 'goLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goLogout();
      }
    });
  }

  /**
   * Only the two dot fields are cleared, and the row listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.redDotView = null;
    target.appDotView = null;
  }
}
