package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Reveals the invitation tip when the server reports that the person has never logged in.
 */
class FlagDataCallback extends ContextApiCallback {

    private final PersonDetailActivity activity;

    FlagDataCallback(PersonDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        handleFlag((Boolean) data);
    }

    public void handleFlag(Boolean isFriend) {
        // Unboxing throws if the data is null; a true result leaves the view as it is.
        if (!isFriend) {
            activity.tipView.setVisibility(View.VISIBLE);
        }
    }

}
