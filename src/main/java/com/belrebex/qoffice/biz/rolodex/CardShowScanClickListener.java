package com.belrebex.qoffice.biz.rolodex;

import android.view.View;

import com.belrebex.qoffice.biz.camera.CameraNewActivity;

/**
 * Logs the namecard_identification_scan analytics event and starts the camera screen with
 * arguments 1 and 91.
 */
class CardShowScanClickListener implements View.OnClickListener {
    final ActCardShow cardShowActivity;

    CardShowScanClickListener(ActCardShow cardShowActivity) {

        this.cardShowActivity = cardShowActivity;
    }

    @Override
    public void onClick(View arg0) {
        com.umeng.analytics.MobclickAgent.onEvent(cardShowActivity, "namecard_identification_scan");
        // Unlike the input and upload handlers, this one leaves the card show screen open.
        CameraNewActivity.startWithCount(cardShowActivity, 1, 91);
    }
}
