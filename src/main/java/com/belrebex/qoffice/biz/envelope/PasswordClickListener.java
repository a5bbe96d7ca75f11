/*
 * Click listener that passes every tap straight to ActRedEnvelopePassword.submitCode and makes no
 * checks of its own.
 */
package com.belrebex.qoffice.biz.envelope;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {
    final ActRedEnvelopePassword activity;

    PasswordClickListener(ActRedEnvelopePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCode();
    }
}
