/*
 * Click handler for the card edit screen that calls deleteFromServer on its edit activity.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;

class CardEditActionClickListener implements View.OnClickListener {
    final ActCardEditActivity cardEditActivity;

    CardEditActionClickListener(ActCardEditActivity cardEditActivity) {

        this.cardEditActivity = cardEditActivity;
    }

    @Override
    public void onClick(View arg0) {
        // The activity passes itself as the argument, and the tapped view is ignored.
        this.cardEditActivity.deleteFromServer(cardEditActivity);
    }
}
