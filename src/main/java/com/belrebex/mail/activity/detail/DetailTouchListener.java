/*
 * Calls the detail activity's dismissPopup(2) on every touch event. It returns false so the event
 * is not consumed and the view still handles it.
 */
package com.belrebex.mail.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
   final MailDetailActivity activity;

   DetailTouchListener(MailDetailActivity activity) {
      this.activity = activity;
   }

   public boolean onTouch(View v, MotionEvent event) {
      this.activity.dismissPopup(2);
      return false;
   }
}
