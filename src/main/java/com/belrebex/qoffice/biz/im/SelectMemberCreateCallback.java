package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * The secure chat with the chosen members was created: it opens in place of the picker.
 */
class SelectMemberCreateCallback extends ContextApiCallback<String> {

    final SelectMemberActivity activity;

    SelectMemberCreateCallback(SelectMemberActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(String cid) {
        activity.hideProgressDialog();
        // Type 2 opens it as a group chat, titled by the picker's "name" extra.
        ChatDetailActivity.start(activity, cid, activity.getIntent().getStringExtra("name"), 2);
        // The picker closes only once the chat has opened.
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String msg) {
        super.onException(errorCode, msg);
        activity.hideProgressDialog();
    }

}
