package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

/**
 * The report is sent: the user is told so and the screen closes.
 */
class JungeSubmitCallback extends ContextApiCallback<Void> {

    final ChatJungeActivity activity;

    JungeSubmitCallback(ChatJungeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        // Only success is handled here. On failure the base callback reports it and the screen
        // stays open.
        ToastUtils.showToast(activity, R.string.send_success);
        activity.finish();
    }

}
