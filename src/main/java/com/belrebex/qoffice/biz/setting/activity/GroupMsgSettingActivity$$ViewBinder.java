/*
 * Binds the group message screen's two check images to btnLongAdvance and btnShortAdvance. It
 * routes taps on the phone and virtual rows to setLongNumAdvanced and setShortNumAdvanced through
 * debounced listeners.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class GroupMsgSettingActivity$$ViewBinder<T extends GroupMsgSettingActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view that is not of the field's type, makes binding fail at this point.
    view = finder.findRequiredView(source, R.id.btn_check_long_num, "field 'btnLongAdvance'");
    target.btnLongAdvance = finder.castView(view, R.id.btn_check_long_num, "field 'btnLongAdvance'");
    view = finder.findRequiredView(source, R.id.btn_check_short_num, "field 'btnShortAdvance'");
    target.btnShortAdvance = finder.castView(view, R.id.btn_check_short_num, "field 'btnShortAdvance'");
    view = finder.findRequiredView(source, R.id.setting_msg_group_phone_advance, "method 'setLongNumAdvanced'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLongNumAdvanced();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_msg_group_virtual_advance, "method 'setShortNumAdvanced'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setShortNumAdvanced();
      }
    });
  }

  /**
   * Only the two image fields are cleared; the row click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnLongAdvance = null;
    target.btnShortAdvance = null;
  }
}
