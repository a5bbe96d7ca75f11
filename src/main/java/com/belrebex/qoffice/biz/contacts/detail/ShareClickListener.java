/*
 * Click handler that passes virtualCellPhone to sendSms; the field named activity holds a
 * DetailTabFragment.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
  final DetailTabFragment activity;

  ShareClickListener(DetailTabFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.sendSms(activity.virtualCellPhone);
  }
}
