/*
 * A base activity that is registered with the default EventBus from before super.onCreate until
 * before super.onDestroy, so subclasses receive posted events in between. The empty
 * onEvent(Object) gives the bus a handler for any event type. The toast helpers reuse one static
 * Toast, so a new message replaces the one already showing instead of queuing behind it.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.belrebex.qoffice.biz.BaseActivity;

import de.greenrobot.event.EventBus;

public class MBaseActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(Object o) {
	}


	public void showToast6(String msg) {
		makeToast(this, msg, Toast.LENGTH_SHORT);
	}

	public void showToastRes(int ResId) {
		String msg = this.getString(ResId);
		makeToast(this, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Static, so it is shared across activities and keeps the context of the first call that
	 * created it.
	 */
	private static Toast lastToast = null;

	public static void makeToast(Context context, String msg, int duration) {
		if (lastToast == null) {
			lastToast = Toast.makeText(context, msg, duration);
		} else {
			lastToast.setText(msg);
			lastToast.setDuration(duration);
		}
		lastToast.show();
	}
}
