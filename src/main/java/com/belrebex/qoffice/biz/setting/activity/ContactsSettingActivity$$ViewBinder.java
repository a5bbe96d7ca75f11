/*
 * Binds the contacts settings screen's views into its activity fields and routes taps on five rows
 * to that activity's handler methods. bind looks up each view by id in source, casts it to the
 * field's declared type and stores it on target, and unbind clears those fields again. The quoted
 * text passed with each id only labels error messages.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class ContactsSettingActivity$$ViewBinder<T extends ContactsSettingActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail instead of leaving a field null. The single view local is reused for each id in turn.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContactsUpgradeTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvContactsUpgradeTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.switch_btn_contacts_auto, "field 'btnAutoUpgrade'");
    target.btnAutoUpgrade = finder.castView(view, R.id.switch_btn_contacts_auto, "field 'btnAutoUpgrade'");
    view = finder.findRequiredView(source, R.id.switch_btn_contacts_wifi, "field 'btnWifi'");
    target.btnWifi = finder.castView(view, R.id.switch_btn_contacts_wifi, "field 'btnWifi'");
    view = finder.findRequiredView(source, R.id.tvContactsDisplay, "field 'tvContactsDisplay'");
    target.tvContactsDisplay = finder.castView(view, R.id.tvContactsDisplay, "field 'tvContactsDisplay'");
    view = finder.findRequiredView(source, R.id.tvContactsSort, "field 'tvContactsSort'");
    target.tvContactsSort = finder.castView(view, R.id.tvContactsSort, "field 'tvContactsSort'");
    // redDotView and pdLoading are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.contacts_red_dot, "field 'redDotView'");
    target.redDotView = view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pdLoading'");
    target.pdLoading = view;
    view = finder.findRequiredView(source, R.id.backup_progress_arrow, "field 'backupArrow'");
    target.backupArrow = finder.castView(view, R.id.backup_progress_arrow, "field 'backupArrow'");
    view = finder.findRequiredView(source, R.id.backup_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.backup_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.contact_back_time, "field 'mBackTimeView'");
    target.mBackTimeView = finder.castView(view, R.id.contact_back_time, "field 'mBackTimeView'");
    view = finder.findRequiredView(source, R.id.setting_upgrade_contacts, "method 'upgradeContacts'");
    // The debounced listener drops a click that arrives before the main thread has run again after
    // a handled one, then calls the matching method on target. target is final so that this
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.upgradeContacts();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_contacts_display, "method 'goContactsDisplaySetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goContactsDisplaySetting();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_contacts_sort, "method 'goContactsSortSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goContactsSortSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_contacts_cloud, "method 'goContactCloudSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goContactCloudSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_backup_mobile_phone, "method 'goBackupContactSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBackupContactSetting();
      }
    });
  }

  /**
   * Only the ten field references are cleared here; the click listeners set in bind are left on
   * their views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.btnAutoUpgrade = null;
    target.btnWifi = null;
    target.tvContactsDisplay = null;
    target.tvContactsSort = null;
    target.redDotView = null;
    target.pdLoading = null;
    target.backupArrow = null;
    target.progressBar = null;
    target.mBackTimeView = null;
  }
}
