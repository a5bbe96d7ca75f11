/*
 * Click handler that closes the activity's more popup; morePopup must already exist when the click
 * arrives.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final PersonDetailActivityOldNoUse activity;

  DismissDialogClickListener(PersonDetailActivityOldNoUse activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.morePopup.dismiss();
  }
}
