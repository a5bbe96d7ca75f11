package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * Dialog of a notice text with the confirm button only.
 */
public class NoticeDialog extends CommonDialog {

	public NoticeDialog(Context context, CommonConfirmCallback confirmCallback) {
		super(context, confirmCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, leaving only the confirm button.
		hideCancel();
	}
}
