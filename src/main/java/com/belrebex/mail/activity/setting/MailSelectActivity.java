/*
 * Offers a list of mail addresses to bind to an organization: the addresses of all accounts in
 * MailManager plus the address passed in the intent. The passed address starts out selected.
 * Tapping a row selects it and, when an org id was passed, submits MailBindTask. start opens this
 * screen for a result with request code 10000, which BindOrgSelectActivity checks in
 * onActivityResult.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.StringSelectAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class MailSelectActivity extends MailBaseActivity implements
		AdapterView.OnItemClickListener {
	@Bind(R.id.select_list)
	ListView select_list;
	@Bind(R.id.title)
	TextView title;

	StringSelectAdapter emailAdapter;
	MailManager accountManager;
	String email;
	long orgId;
	private ArrayList<String> emails = new ArrayList<String>();
	/**
	 * Address of the last tapped row; it is empty until a row is tapped.
	 */
	String selectedEmail = "";

	public static void start(Activity context, String email, long orgId) {
		Intent it = new Intent(context, MailSelectActivity.class);
		it.putExtra("email", email);
		it.putExtra("orgId", orgId);
		context.startActivityForResult(it, 10000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_updata_setting);
		ButterKnife.bind(this);
		initBack();
		title.setText(R.string.mail_select_org);
		this.accountManager = MailManager.getInstance();
		email = getIntent().getStringExtra("email");
		// -1 marks a launch without an org, and onItemClick then skips binding.
		orgId = getIntent().getLongExtra("orgId", -1);
		List<Account> accounts = accountManager.getAccounts();
		if (accounts != null) {
			for (int i = 0; i < accounts.size(); i++) {
				emails.add(accounts.get(i).getEmail());
			}
		}
		
		// The passed address is added only when it is non-empty and not already an account's
		// address. For example, accounts A and B with a new address C passed give rows A, B and C,
		// with C selected.
		if (!emails.contains(email) && !TextUtils.isEmpty(email)) {
			emails.add(email);
		}

		emailAdapter = new StringSelectAdapter(this, emails);
		emailAdapter.setSelected(email);
		select_list.setAdapter(emailAdapter);
		select_list.setOnItemClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StringSelectAdapter selectAdapter = (StringSelectAdapter) parent
				.getAdapter();
		selectedEmail = selectAdapter.getStringAt(position);
		selectAdapter.setSelected(selectedEmail);
		//亲加绑定
		if(orgId != -1){
			submitTask("modifyUserEmail" ,new MailBindTask(this));
		}

	}

}
