/*
 * Touch listener that closes the more popup on any touch.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.MotionEvent;
import android.view.View;

class OnTouchHideListener implements View.OnTouchListener {
  final PersonDetailActivityOldNoUse activity;

  OnTouchHideListener(PersonDetailActivityOldNoUse activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    activity.dismissMorePopup();
    // Returning false leaves the event unconsumed, so the touched view still handles it normally.
    return false;
  }
}
