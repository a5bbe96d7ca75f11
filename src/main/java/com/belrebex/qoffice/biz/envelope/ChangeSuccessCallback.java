/*
 * Runs after RedChangeActivity's change request succeeds: it shows a success toast, opens the
 * envelope screen through ActMyRedEnvelope.start, and finishes the change screen.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class ChangeSuccessCallback extends ContextApiCallback {
    final RedChangeActivity activity;

    ChangeSuccessCallback(RedChangeActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        onChangeSuccess((Void) object);
    }

    public void onChangeSuccess(Void nil) {
        ToastUtils.showToast(activity, activity.getString(R.string.change_success));
        ActMyRedEnvelope.start(activity);
        // Finishing after starting the next screen takes the change screen off the back stack, so
        // Back does not return to it.
        activity.finish();
    }
}
