/*
 * Click handler for BonusDetailActivity that calls loadAccountInfo for whichever view it is bound
 * to.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;

class BonusDetailClickListener implements View.OnClickListener{

   final BonusDetailActivity activity;

   BonusDetailClickListener(BonusDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.loadAccountInfo();
   }
}
