/*
 * Shows a single-choice list for one mail setting, picked by the "type" extra, and saves the
 * choice as soon as a row is tapped. The update-frequency type reads and writes a static value
 * through MailSettingsStore and restarts MailPullScheduler. The image-loading and content-loading
 * types build a MailSettingsStore for the passed account and use its instance getters and setters.
 * The options come from a string array resource, and the stored setting is used directly as the
 * index of the highlighted row.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.AccountSelectAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailPullScheduler;
import com.belrebex.mail.manager.MailSettingsStore;
import com.belrebex.uban.R;

import java.util.Arrays;

public class CommonSelectActivity extends MailBaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Values for the "type" extra: start passes one of them, and both onCreate and onItemClick
	 * switch on it.
	 */
	public final static int LOAD_IMG_TYPE = 1;
	public final static int UPDATA_TYPE = 2;
	public final static int LOAD_CONTENT_TYPE = 3;
	public final static int EXTRA_TYPE = 4;
	@Bind(R.id.select_list)
	ListView select_list;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.bottom_tip)
	TextView bottomTip;

	String[] options = null;
	private int type;
	private AccountSelectAdapter optionAdapter;
	/**
	 * The row to highlight; it stays -1 when the type matches no case.
	 */
	private int selectedIndex = -1;
	private MailSettingsStore settingManager;
	private MailManager accountManager;
	private Account account;


	public static void start(Activity context, Account account, int type) {
		Intent it = new Intent(context, CommonSelectActivity.class);
		it.putExtra("type", type);
		it.putExtra("Account", account);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_updata_setting);
		ButterKnife.bind(this);
		initBack();
		this.accountManager = MailManager.getInstance();
		account = (Account) getIntent().getSerializableExtra("Account");

		// A missing extra yields -1, which falls into the else branch and matches no case there.
		type = getIntent().getIntExtra("type", -1);
		if (type == UPDATA_TYPE) {
			title.setText(R.string.mail_updata_setting);
			options = this.getResources().getStringArray(
					R.array.updata_time_select);
			selectedIndex = MailSettingsStore.getUpdateFrequency();
			optionAdapter = new AccountSelectAdapter(this, Arrays.asList(options));
			optionAdapter.setSelectedIndex(selectedIndex);
			select_list.setAdapter(optionAdapter);
		} else {
			// settingManager is created only in this branch, so the update-frequency path must
			// keep using the static MailSettingsStore methods.
			settingManager = new MailSettingsStore(account);
			switch (type) {
			case LOAD_IMG_TYPE:
				title.setText(R.string.mail_receive_load_img);
				options = this.getResources().getStringArray(
						R.array.load_mail_select);
				// The image mode serves as both the row index and the tip index. For example, a
				// stored 1 highlights the second option and shows the Wi-Fi tip.
				selectedIndex = settingManager.getImgLoadMode();
				showLoadImgTip(selectedIndex);
				break;
			case LOAD_CONTENT_TYPE:
				title.setText(R.string.mail_receive_content);
				options = this.getResources().getStringArray(
						R.array.mail_receive_mode);
				selectedIndex = settingManager.getLoadMode();
				break;
			default:
				break;
			}
			optionAdapter = new AccountSelectAdapter(this, Arrays.asList(options));
			optionAdapter.setSelectedIndex(selectedIndex);
			select_list.setAdapter(optionAdapter);
		}
		select_list.setOnItemClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountSelectAdapter optionAdapter = (AccountSelectAdapter) parent.getAdapter();
		this.optionAdapter.setSelectedIndex(position);
		switch (type) {
		case LOAD_IMG_TYPE:
			showLoadImgTip(position);
			settingManager.setImgLoadMode(position);
			break;
		case UPDATA_TYPE:
			// The frequency is stored before restartPulling is called, so a restart that reads the
			// setting sees the new position.
			MailSettingsStore.setUpdateFrequency(position);
			MailPullScheduler.getInstance().restartPulling();
			break;
		case LOAD_CONTENT_TYPE:
			settingManager.setLoadMode(position);
			break;

		default:
			break;
		}

	}
	
	/**
	 * 处理图片加载模式提示
	 */
	private void showLoadImgTip(int index) {
		// Maps image modes 0, 1 and 2 to the all-networks, Wi-Fi-only and do-not-load tips. The
		// tip is made visible on every call.
		int textRes = 0;
		switch (index) {
		case 0:
			textRes = R.string.load_img_type_for_all_net;
			break;
		case 1:
			textRes = R.string.load_img_type_for_wifi;
			break;
		case 2:
			textRes = R.string.load_img_type_for_not_load;
			break;
		default:
			break;
		}

		bottomTip.setVisibility(View.VISIBLE);
		bottomTip.setText(textRes);

	}
}
