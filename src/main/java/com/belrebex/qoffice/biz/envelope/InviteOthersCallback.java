/*
 * Fills ActRedEnvelopeInviteOthers from an envelope result. A non-empty password becomes the
 * invite code, is displayed, and enables face-to-face inviting. A non-empty sms text becomes the
 * SMS template and enables SMS inviting.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.envelope.EnvelopeVo;

class InviteOthersCallback extends ContextApiCallback {
    final ActRedEnvelopeInviteOthers activity;

    InviteOthersCallback(ActRedEnvelopeInviteOthers activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        showInviteInfo((EnvelopeVo) object);
    }

    public void showInviteInfo(EnvelopeVo vo) {
        // Each field is checked on its own, so one invite option can be enabled while the other
        // stays disabled.
        if (!TextUtils.isEmpty(vo.password)) {
            activity.inviteCode = vo.password;
            activity.envelopeNumberView.setText(vo.password);
            activity.inviteByFaceView.setEnabled(true);
        }
        if (!TextUtils.isEmpty(vo.sms)) {
            activity.smsTemplate = vo.sms;
            activity.inviteBySmsView.setEnabled(true);
        }
    }
}
