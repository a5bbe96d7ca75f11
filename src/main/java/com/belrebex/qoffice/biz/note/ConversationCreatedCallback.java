/*
 * Handles the result of creating a group conversation from the read-status screen: on success it
 * hides the progress dialog, opens the chat screen for the returned string with type code 2 and
 * finishes the screen; on failure it hides the dialog after the base handling.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;

class ConversationCreatedCallback extends ContextApiCallback<String> {

    final CreateGroupConfirmListener listener;

    ConversationCreatedCallback(CreateGroupConfirmListener listener,
                                Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onDataSuccess(String data) {
        listener.activity.hideProgressDialog();
        ChatDetailActivity.startByType(listener.view.getContext(),
                data, 2);
        listener.activity.finish();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        listener.activity.hideProgressDialog();
    }
}
