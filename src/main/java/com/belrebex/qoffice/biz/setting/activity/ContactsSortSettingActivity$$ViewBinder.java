/*
 * Binds the sort screen's two check-mark images to their fields and sends taps on the name row and
 * the admin row to setSortName and setSortAdmin. unbind clears only the two image fields.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class ContactsSortSettingActivity$$ViewBinder<T extends ContactsSortSettingActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // A missing id makes binding fail, and castView rejects a view that is not of the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.btn_check_name, "field 'btnSortName'");
    target.btnSortName = finder.castView(view, R.id.btn_check_name, "field 'btnSortName'");
    view = finder.findRequiredView(source, R.id.btn_check_admin, "field 'btnSortAdmin'");
    target.btnSortAdmin = finder.castView(view, R.id.btn_check_admin, "field 'btnSortAdmin'");
    view = finder.findRequiredView(source, R.id.setting_contacts_sort_name, "method 'setSortName'");
    // The debounced listener drops a repeat click that arrives before the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setSortName();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_contacts_sort_admin, "method 'setSortAdmin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setSortAdmin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnSortName = null;
    target.btnSortAdmin = null;
  }
}
