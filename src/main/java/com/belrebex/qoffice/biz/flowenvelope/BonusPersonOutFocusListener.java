/*
 * A click listener that moves input focus to BonusPersonOutActivity's sumInput field, whichever
 * view it is attached to.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import android.view.View;

class BonusPersonOutFocusListener implements View.OnClickListener
{
    final BonusPersonOutActivity activity;

    BonusPersonOutFocusListener(BonusPersonOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.sumInput.requestFocus();
    }
}
