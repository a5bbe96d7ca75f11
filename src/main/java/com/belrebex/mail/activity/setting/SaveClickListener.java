/*
 * Click handler for the save view of SelectOrgForLoginActivity. A tap calls save(), which logs
 * analytics events and submits the e-mail update task.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
  final SelectOrgForLoginActivity$$ViewBinder binder;
  final SelectOrgForLoginActivity activity;
  SaveClickListener(SelectOrgForLoginActivity$$ViewBinder binder, SelectOrgForLoginActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }
  @Override
  public void doClick(View view) {
    activity.save();
  }
}
