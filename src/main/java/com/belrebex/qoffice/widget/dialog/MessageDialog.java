/*
 * Confirm-only dialog that shows a caller-supplied TextView as its content, passed through
 * setMessageView to the base dialog's setContent.
 */
package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Dialog of a message view with the confirm button only.
 */
public class MessageDialog extends CommonDialog {

	public MessageDialog(Context context, CommonConfirmCallback confirmCallback) {
		super(context, confirmCallback);
	}

	public void setMessageView(TextView messageView) {
		setContent(messageView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, leaving confirm as the only button.
		hideCancel();
	}
}
