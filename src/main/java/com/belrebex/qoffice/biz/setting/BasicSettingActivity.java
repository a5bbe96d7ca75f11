/*
 * Base for settings screens. It gets the shared PreferenceStore in onCreate, then calls the
 * subclass's loadSettings on every onResume and saveSettings on every onPause. Values are
 * therefore reread each time the screen comes back and stored each time it leaves, and subclasses
 * must implement both hooks.
 */
package com.belrebex.qoffice.biz.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.qoffice.biz.BaseActivity;

public abstract class BasicSettingActivity extends BaseActivity {
	protected static final String HAS_INIT_KEY = "HasInit";
	protected static final float DIM_ALPHA = 0.5F;

	protected PreferenceStore helper;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = PreferenceStore.getInstance();
	}

	protected void onResume() {
		super.onResume();
		loadSettings();
	}

	protected void onPause() {
		super.onPause();
		saveSettings();
	}

	protected abstract void loadSettings();

	protected abstract void saveSettings();

	protected boolean isSwitchOn() {
		return false;
	}

	/**
	 * Writes s only when the field's text is null or zero-length, so text already set by
	 * loadSettings or typed by the user is kept.
	 */
	protected void setTextIfEmpty(TextView tv, String s) {
		if (TextUtils.isEmpty(tv.getText())) {
			tv.setText(s);
		}
	}
}
