/*
 * Click handler for BonusGroupOutActivity that moves input focus to numInput whenever the bound
 * view is tapped.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;

class BonusGroupOutAccountFocusListener implements View.OnClickListener{

   final BonusGroupOutActivity activity;

   BonusGroupOutAccountFocusListener(BonusGroupOutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.numInput.requestFocus();
   }
}
