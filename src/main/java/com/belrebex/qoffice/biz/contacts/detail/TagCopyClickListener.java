/*
 * Click handler that reads the clicked view's String tag and passes it to callPhone with an empty
 * first argument, like row 0 of ItemActionClickListener.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class TagCopyClickListener implements View.OnClickListener {
  final PersonDetailActivityOldNoUse activity;

  TagCopyClickListener(PersonDetailActivityOldNoUse activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String content = (String) v.getTag();
    activity.callPhone("", content);
  }
}
