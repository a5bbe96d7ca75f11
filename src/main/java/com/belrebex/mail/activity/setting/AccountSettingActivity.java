/*
 * Shows the settings screen for one mail account passed in the launching intent. From it the user
 * can open the server settings or the image-loading choice, toggle the reply setting, or delete
 * the account. onCreate reads the account and builds a MailSettingsStore for it, and every handler
 * afterwards uses that account and store. Deleting removes the account from MailManager and
 * deletes its database file. It then clears the mail conversations when no accounts remain, or
 * resyncs the rest.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setup.AccountSetting;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailSettingsStore;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

import java.util.List;

public class AccountSettingActivity extends MailBaseActivity {
	@Bind(R.id.service_setting_layout)
	LinearLayout serviceSettingLayout;
	@Bind(R.id.replying_setting_layout)
	LinearLayout replyingSettingLayout;
	@Bind(R.id.bind_setting_layout)
	LinearLayout bindSettingLayout;
	@Bind(R.id.uc_setting_layout)
	LinearLayout ucSettingLayout;
	@Bind(R.id.del_layout)
	LinearLayout delLayout;

	MailSettingsStore settingManager;
	private MailManager accountManager;
	private Account account;
	@Bind(R.id.replying_swbt)
	SwitchButton replyingSwbt;
	@Bind(R.id.title)
	TextView title;

	/**
	 * The account travels as a serializable extra under the "Account" key, the same key onCreate
	 * reads.
	 */
	public static void start(Activity context, Account account) {
		Intent it = new Intent(context, AccountSettingActivity.class);
		it.putExtra("Account", account);
		context.startActivity(it);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_setting);
		ButterKnife.bind(this);
		initBack();
		this.accountManager = MailManager.getInstance();

		// Without an account there is nothing to configure, so the screen closes. The return keeps
		// the code below from dereferencing a null account.
		if (getIntent().getSerializableExtra("Account") == null) {
			finish();
			return;
		}
		account = (Account) getIntent().getSerializableExtra("Account");
		settingManager = new MailSettingsStore(account);

		title.setText(account.getEmail());

		// The saved value is applied before the listener is attached. Showing the initial state
		// therefore neither writes the setting back nor logs an analytics event.
		replyingSwbt.setChecked(settingManager.isReplying());
		replyingSwbt.setOnCheckedChangeListener(new AutoCheckListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@OnClick(R.id.service_setting_layout)
	void goServiceSetting(){
		AccountSetting.launch(this, account,account.getEmail(),"");
	}
	@OnClick(R.id.load_img_setting_layout)
	void goLoadImgSetting(){
		CommonSelectActivity.start(this, account, CommonSelectActivity.LOAD_IMG_TYPE);
	}
	@OnClick(R.id.del_layout)
	void delAccount() {
		// The steps run in this order so that clearMailConversations reads the account list after
		// this account has been removed from it.
		accountManager.removeAccount(account);
		account.delDBFile(this);
		clearMailConversations();
		finish();
	}
	/**
	 * A null or empty account list means no accounts are left, and then mail conversations are
	 * cleared outright. With at least one account left, a full sync runs instead.
	 */
	private void clearMailConversations() {
	    List<Account> accounts = MailManager.getInstance().getAccounts();
        if (accounts == null || accounts.size() == 0) {
        	ServiceManager.getInstance().getConversationManager().clearMailConversation();
        } else {
        	MailManager.getInstance().syncAll();
        }
	}
	/**
	 * Saves the replying setting and records an analytics event for each switch position.
	 */
	class AutoCheckListener implements SwitchButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(SwitchButton switchButton,
				boolean isChecked) {
			settingManager.setReplying(isChecked);
			if (isChecked) {
				com.umeng.analytics.MobclickAgent.onEvent(AccountSettingActivity.this, "mailreplyset_open_click");
			}else {
				com.umeng.analytics.MobclickAgent.onEvent(AccountSettingActivity.this, "mailreplyset_off_click");
			}

		}

	}

}
