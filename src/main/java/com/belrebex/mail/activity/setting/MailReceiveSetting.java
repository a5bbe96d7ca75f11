/*
 * Shows the receive settings for one account: an auto-mode switch and two rows labelled with the
 * current image-loading and content-loading modes. Tapping a row opens CommonSelectActivity for
 * that setting. When the user comes back, onResume reads both modes again from the account's
 * MailSettingsStore and relabels the rows. The labels therefore follow whatever was chosen there.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.manager.MailSettingsStore;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class MailReceiveSetting extends MailBaseActivity {
	@Bind(R.id.back)
	View back;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.topBar)
	RelativeLayout topBar;
	@Bind(R.id.replying_swbt)
	SwitchButton replyingSwbt;
	@Bind(R.id.auto_mode_setting_layout)
	LinearLayout autoModeSettingLayout;
	@Bind(R.id.receive_conten_layout)
	LinearLayout receiveContenLayout;
	@Bind(R.id.load_img_setting_layout)
	LinearLayout loadImgSettingLayout;
	@Bind(R.id.foot_layout)
	LinearLayout footLayout;
	@Bind(R.id.receive_img)
	TextView receiveImgView;
	@Bind(R.id.receive_conten)
	TextView receiveContenView;
	MailSettingsStore settingManager;
	private Account account;

	public static void start(Activity context, Account account) {
		Intent it = new Intent(context, MailReceiveSetting.class);
		it.putExtra("Account", account);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_receive_setting);
		ButterKnife.bind(this);
		initBack();
		account = (Account) getIntent().getSerializableExtra("Account");
		settingManager = new MailSettingsStore(account);
		// The listener is attached before the saved auto mode is applied. If the switch reports
		// programmatic changes, the listener sees this initial value too.
		replyingSwbt.setOnCheckedChangeListener(new ReceiveCheckedListener(this));
		replyingSwbt.setChecked(settingManager.isAutoMode());

	}

	@Override
	protected void onResume() {
		int loadMode = settingManager.getImgLoadMode();
		// A stored -1 leaves the label as the layout set it. Any other value is used directly as
		// an array index; for example, a stored 2 shows the third entry of load_mail_select.
		// Stored values must therefore stay within the array's bounds.
		if (loadMode != -1) {
			String[] loadImgSelect = MailReceiveSetting.this.getResources()
					.getStringArray(R.array.load_mail_select);
			receiveImgView.setText(loadImgSelect[loadMode]);
		}
		loadMode = settingManager.getLoadMode();
		if (loadMode != -1) {
			String[] loadImgSelect = MailReceiveSetting.this.getResources()
					.getStringArray(R.array.mail_receive_mode);
			receiveContenView.setText(loadImgSelect[loadMode]);
		}
		super.onResume();
	}

	@OnClick(R.id.receive_conten_layout)
	void goContenSetting() {
		CommonSelectActivity.start(this, account,
				CommonSelectActivity.LOAD_CONTENT_TYPE);
	}

	@OnClick(R.id.load_img_setting_layout)
	void goLoadImgSetting() {
		CommonSelectActivity.start(this, account,
				CommonSelectActivity.LOAD_IMG_TYPE);
	}

}
