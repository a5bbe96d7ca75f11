package com.belrebex.qoffice.widget.dialog;

import android.content.Context;
import android.os.Bundle;

import com.belrebex.uban.R;

/**
 * Tells a Huawei phone's user to let the app run in the background, so its messages keep coming.
 */
public class HuaweiTipDialog extends CommonDialog {

	public HuaweiTipDialog(Context context) {
		super(context);
		// The title and text come from resources when the dialog is built.
		setTitleAndDesc(context.getString(R.string.huawei_tip_title), context.getString(R.string.huawei_tip_desc));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so only the confirm button is left to close the tip.
		hideCancel();
	}
}
