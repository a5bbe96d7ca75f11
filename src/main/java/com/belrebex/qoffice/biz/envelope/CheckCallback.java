/*
 * Applies a check result to ActRedEnvelopeMain: isNew makes othersView visible, and
 * isValidatePhone enables the obtain button.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.envelope.CheckVo;

class CheckCallback extends ContextApiCallback {
    final ActRedEnvelopeMain activity;

    CheckCallback(ActRedEnvelopeMain activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        handleCheck((CheckVo) object);
    }

    public void handleCheck(CheckVo vo) {
        if (vo != null) {
            // The flags only switch things on, so a false flag or a null result leaves the views
            // in their current state.
            if (vo.isNew) {
                activity.othersView.setVisibility(View.VISIBLE);
            }
            if (vo.isValidatePhone) {
                activity.obtainButton.setEnabled(true);
            }
        }
    }
}
