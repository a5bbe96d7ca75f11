/*
 * Lets the user add meeting participants in one of two ways and hands them back to the launching
 * screen as an ArrayList of PhoneMemberVo under CHOSEN, with result code 80. Tapping the contacts
 * row opens SelectPersonActivity, and its answer comes back through onActivityResult to
 * chosenPersonInTxl. Tapping the other row opens a numeric dialog. That number is looked up in the
 * local contact database and, if no match is found, is wrapped as a bare phone member. Every path
 * ends in one of the finishAdd overloads, which sets the result and closes the screen.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.framework.database.manager.DbContactManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UmeetingAddActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Intent extra key under which the chosen members are returned to the caller.
	 */
	public static final String CHOSEN = "chosen";
	private DbContactManager mDbContactManager;
	private List<UserVo> defaultSelectedList = new ArrayList<UserVo>();
	/**
	 * Passed through unchanged to SelectPersonActivity; it is 1 when the launching intent has no
	 * "count" extra.
	 */
	private int count;

	private final boolean isForbidden = false;

	/**
	 * The list is cast to Serializable, so the caller must pass a serializable List such as
	 * ArrayList or the cast throws; request code 80 matches the result code that finishAdd sets.
	 */
	public static void startActivityForResult(Activity activity, int count,List<UserVo> list) {
		Intent intent = new Intent(activity, UmeetingAddActivity.class);
		intent.putExtra("count", count);
		intent.putExtra("defaultList", (Serializable) list);
		activity.startActivityForResult(intent, 80);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umeeting_add);
		init();
		setView();
		
	}
	public void init()
	{
		mDbContactManager = new DbContactManager(new Handler());
		count = getIntent().getIntExtra("count", 1);
		// Replaces the field's initial empty list with the caller's list, which is null when no
		// "defaultList" extra was sent.
		defaultSelectedList = (List<UserVo>) getIntent().getSerializableExtra("defaultList");
		
	}
	public void setView()
	{
		initBack();
		LinearLayout reAddTxl = (LinearLayout) findViewById(R.id.reAddTxl);
		reAddTxl.setOnClickListener(this);
		LinearLayout reAddOther = (LinearLayout) findViewById(R.id.reAddOther);
		reAddOther.setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.tvTitle);
		tv.setText(R.string.add_people);
		
		
	}
	/**跳转到联系人 */
	private void jumpToChoseMemberFromContact() {
		// Reuses request code 80, so onActivityResult reads the picked users back under the
		// "userList" extra.
		SelectPersonActivity.startWithIncludeResult(this, 7, count, defaultSelectedList, 80,false);
	}

	/**
	 * Only the first database match is used, and only if it has a name; it then becomes the single
	 * result and the screen finishes. Returning false lets the dialog fall back to
	 * addPhoneToOhterList.
	 */
	final boolean addPhoneToTxlList(String phone) {
		boolean findResult = false;
		List<UserVo> list = mDbContactManager.queryUsersByMobile(phone);
		if(list != null){
			UserVo user = list.size() >= 1 ? list.get(0) : null;
			if(user != null && !TextUtils.isEmpty(user.uid + "") && !TextUtils.isEmpty(user.name)){
				PhoneMemberVo member = new PhoneMemberVo(String.valueOf(user.uid), user.name,
						phone, 0,false,1, 3);
				finishAdd(member);
				findResult = true;
			}
		}
		return findResult;
	}
	final void addPhoneToOhterList(String phone) {
		// Unknown numbers get uid "0" and use the number itself as the name.
		PhoneMemberVo member = new PhoneMemberVo("0", phone, phone, 0,false,4, 3);
		finishAdd(member);
	}
	/**
	 * Assigned in addOtherPerson after the confirm callback is built; the callback reads it only
	 * when the button is pressed, so it sees the inflated field.
	 */
	EditText mDialogEditTextContent;
	private void addOtherPerson() {
		CommonDialog cd = new CommonDialog(this, new CommonDialog.CommonConfirmCallback() {

			@Override
			public void onConfirm() {
				if (mDialogEditTextContent != null
						&& !TextUtils.isEmpty(mDialogEditTextContent.getText())) {
					String num = mDialogEditTextContent.getText().toString()
							.trim();
					// Example: "12" has 2 digits and shows an error toast, "12345678" passes, and
					// input that trims to empty does nothing.
					if (num.length() >= 3 && num.length() <= 15) {
						if(!addPhoneToTxlList(num))
						{
							addPhoneToOhterList(num);
						}
						AppHelper.hideKeyboard(UmeetingAddActivity.this, mDialogEditTextContent);
					} else if (num.length() != 0) {
						showToast(getString(R.string.error_phone_number));
						return ;
					}
				}
			}
		});

		cd.setCancelCallback(new CommonDialog.CommonCancelCallback() {

			@Override
			public void onCancel() {
				AppHelper.hideKeyboard(UmeetingAddActivity.this, mDialogEditTextContent);
			}
		});
		cd.setTitle(getString(R.string.hint_plz_enter_phone_number));
		View dialogContent = LayoutInflater.from(this).inflate(
				R.layout.dialog_edit_text, null);
		mDialogEditTextContent = (EditText) dialogContent
				.findViewById(R.id.editText);
		mDialogEditTextContent.setInputType(InputType.TYPE_CLASS_NUMBER);
		cd.setContent(dialogContent);
		cd.show();
		showSoftKeyBoard(this, mDialogEditTextContent);

	}
	/** 接收通讯录中选择的人 */
	private void chosenPersonInTxl(Serializable data) {

		// Nothing is returned if the picker sent no data, so the screen stays open.
		if (data != null) {

			ArrayList<PhoneMemberVo> chosen = new ArrayList<PhoneMemberVo>();
			chosen.clear();
			List<UserVo> list = (List<UserVo>) data;
			if (list != null) {
				// Each remaining user is filtered in turn: the current account's own number
				// (compared with spaces removed) is skipped, users without a mobile are gathered
				// for one toast, and the rest become members.
				list = UmeetingActivity.duplicate_removal(list);
				StringBuffer noExistName = new StringBuffer();
				for (int i = 0; i < list.size(); i++) {
					// 不能把自己加进去
					UserVo user = list.get(i);

					if(AccountManager.getInstance().getPhone().replace(" ", "").equals(user.mobile))
						continue;
					if(TextUtils.isEmpty(user.mobile))
					{
						noExistName.append(user.name + " ");
					}
					else
					{
						// Users with uid 0 get 3 and all others get 1 in the same constructor
						// argument where card results get 2; card results also carry uid "0" and
						// their remark.
						int joined = user.uid == 0 ? 3 : 1;
						PhoneMemberVo member;
						if(user.getSearchType() == UserVo.SearchType.CARD)
						{
							member = new PhoneMemberVo("0", user.name, user.mobile,
									0,false, 2, user.remark, 3);
						}else
						{
							member = new PhoneMemberVo(String.valueOf(user.uid), user.name, user.mobile,
									0,false, joined, 3);
						}
						chosen.add(member);
					}
				}
				if(!TextUtils.isEmpty(noExistName.toString()))
				{
					showLongToast(getString(R.string.sorry_you_can_not_have_a_call_with_this,noExistName.toString()));
				}
			}
			// Runs even when every user was skipped, so the caller may receive an empty list.
			finishAdd(chosen);
		}
	}
	/**
	 * Copies into a new ArrayList so the extra is always an ArrayList, and returns result code 80
	 * rather than RESULT_OK, which the caller must test for.
	 */
	public void finishAdd(ArrayList<PhoneMemberVo> list)
	{
		Intent intent = new Intent();
		ArrayList<PhoneMemberVo> ary = new ArrayList<PhoneMemberVo>();
		ary.addAll(list);
		intent.putExtra(CHOSEN, ary);
		setResult(80, intent);
		finish();
		
	}
	public void finishAdd(PhoneMemberVo user)
	{
		Intent intent = new Intent();
		ArrayList<PhoneMemberVo> ary = new ArrayList<PhoneMemberVo>();
		ary.add(user);
		intent.putExtra(CHOSEN, ary);
		setResult(80, intent);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a RESULT_OK answer to request 80 is handled; any other result leaves this screen
		// open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 80:
				chosenPersonInTxl(data.getSerializableExtra("userList"));
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvTitle:
			finish();
			break;
		case R.id.reAddTxl:
			jumpToChoseMemberFromContact();
			break;
		case R.id.reAddOther:
			addOtherPerson();
			break;
		default:
			break;
		}
	}
}
