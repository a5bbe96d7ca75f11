/*
 * Click handler that opens the multi-picture selector from the card edit screen.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.View;

import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;

class CardEditPictureClickListener implements View.OnClickListener {
    final ActCardEditActivity cardEditActivity;

    CardEditPictureClickListener(ActCardEditActivity cardEditActivity) {

        this.cardEditActivity = cardEditActivity;
    }

    @Override
    public void onClick(View arg0) {
        // The selector's result returns to the edit activity with request code 123.
        MultiPictureSelectorActivity.startForResult(cardEditActivity, 123);
    }
}
