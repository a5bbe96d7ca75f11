/*
 * On confirmation, shows the message fragment's loading dialog and then destroys the group
 * conversation identified by the content string given at construction.
 */
package com.belrebex.qoffice.biz.main.fragment;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class MessageResendConfirmListener implements CommonDialog.CommonConfirmCallback {
    final MessageFragment messageFragment;
	final String content;

	MessageResendConfirmListener(MessageFragment fragment, String s) {
        messageFragment = fragment;
		content = s;
	}

    @Override
    public void onConfirm() {
        messageFragment.showLoadingDialog();
        messageFragment.destroyGroupConversation(content);
    }
}
