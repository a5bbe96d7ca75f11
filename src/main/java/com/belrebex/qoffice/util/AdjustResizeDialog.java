package com.belrebex.qoffice.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Dialog whose window shrinks to make room for the soft keyboard.
 */
public class AdjustResizeDialog extends Dialog {

	public AdjustResizeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize rather than pan, so fields near the bottom stay reachable above the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
