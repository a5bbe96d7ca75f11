/*
 * Click handler that reads the clicked view's tag as a String and opens the messenger for it; a
 * tag of another type makes the cast throw.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class TagClickListener implements View.OnClickListener {
  final PersonDetailActivityOldNoUse activity;

  TagClickListener(PersonDetailActivityOldNoUse activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String content = (String) v.getTag();
    activity.openMessenger(content);
  }
}
