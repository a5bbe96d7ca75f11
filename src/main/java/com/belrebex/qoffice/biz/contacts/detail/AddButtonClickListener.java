/*
 * Click handler for the tip view that ShowAddButtonCallback reveals; it asks the detail activity
 * to send the install SMS.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
  final ShowAddButtonCallback parent;

  AddButtonClickListener(ShowAddButtonCallback activitySync) {
    parent = activitySync;
  }

  @Override
  public void onClick(View v) {
    parent.activity.sendInstallSms();
  }
}
