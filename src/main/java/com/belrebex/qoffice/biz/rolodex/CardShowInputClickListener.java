/*
 * Logs the namecard_identification_input analytics event and opens the card editor in input mode
 * for the shown card's UUID. It then closes the card show screen.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;

class CardShowInputClickListener implements View.OnClickListener {
    final ActCardShow cardShowActivity;

    CardShowInputClickListener(ActCardShow cardShowActivity) {

        this.cardShowActivity = cardShowActivity;
    }

    @Override
    public void onClick(View arg0) {
        com.umeng.analytics.MobclickAgent.onEvent(cardShowActivity, "namecard_identification_input");
        ActCardEditActivity.startWithInput(cardShowActivity, cardShowActivity.cardInfo.getUuId());
        cardShowActivity.finish();
    }
}
