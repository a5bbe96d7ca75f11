/*
 * Click handler for BonusGroupOutActivity that moves input focus to figureInput whenever the bound
 * view is tapped.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;

class BonusGroupOutHintFocusListener implements View.OnClickListener{

   final BonusGroupOutActivity activity;

   BonusGroupOutHintFocusListener(BonusGroupOutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.figureInput.requestFocus();
   }
}
