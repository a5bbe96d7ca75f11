/*
 * Shows one person's contact details in a tab and turns taps on numbers into call, SMS or mail
 * actions. newInstance packs a list of UserVo records and two flags into arguments, and onCreate
 * unpacks them. onCreateView binds the views and then fills them: the first record supplies the
 * personal fields, and each record can add one department block. Number taps go through
 * showCallDialog, which offers a ListDialog of actions unless the profile is the viewer's own. SMS
 * and dialing go to the host activity when it is PersonDetailActivityOldNoUse, and to SystemUtils
 * otherwise. copyContactCard and addToContacts export the first record's fields.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.contacts.CopyOnLongClickListener;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgressSingle;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * des 个人详情Tab页fragment
 */
public class DetailTabFragment extends BaseFragment {
	/**
	 * Set only from the arguments. Element 0 is the person shown, and it also supplies the
	 * meeting-call identity and the exported card.
	 */
	private List<UserVo> userList;
	/**
	 * True for the viewer's own profile: call and message icons are hidden and showCallDialog
	 * returns at once.
	 */
	private boolean myself;
	/**
	 * When true, the organisation row is shown with the first record's orgName.
	 */
	private boolean singleOrg;

	/**
	 * Copied from the first record in bindUserInfo and read later by the click handlers, so it is
	 * null until onCreateView has run.
	 */
	private String email;
	String mobile;
	String homePhone;
	private String customField;
	String virtualCellPhone;
	/**
	 * Only checked for emptiness: the virtual row appears when both this and virtualCellPhone are
	 * non-empty.
	 */
	private String virtualCode;
	private String name;

	/**
	 * Argument keys shared by newInstance and onCreate.
	 */
	private static final String userListKey = "userList";
	private static final String isMyselfKey = "isMyself";
	private static final String isSingleOrgKey = "isSingleOrg";

	@Bind(R.id.single_org_layout)
	View singleOrgLayout;
	@Bind(R.id.single_org_name)
	TextView singleOrgName;
	@Bind(R.id.work_mobile_layout)
	View workMobileLayout;
	@Bind(R.id.tv_work_mobile_num)
	TextView mobileTV;
	@Bind(R.id.img_msn_mobile)
	FontIcon msgMobileImg;
	@Bind(R.id.img_call_mobile)
	FontIcon callMobileImg;
	/**
	 * The second phone row, which shows homePhone rather than a second mobile.
	 */
	@Bind(R.id.work_mobile_layout2)
	View workMobileLayout2;
	@Bind(R.id.work_mobile2_divider)
	View mobile2Divider;
	@Bind(R.id.tv_work_mobile_num2)
	TextView mobileTV2;
	@Bind(R.id.img_msn_mobile2)
	FontIcon msgMobileImg2;
	@Bind(R.id.img_call_mobile2)
	FontIcon callMobileImg2;

	@Bind(R.id.img_call_virtual)
	FontIcon callVirtual;

	@Bind(R.id.img_mail_virtual)
	FontIcon sendMailImg;

	@Bind(R.id.virtual_layout)
	View virtualLayout;
	@Bind(R.id.virtual_divider)
	View virtualDivider;
	@Bind(R.id.virtual_num)
	TextView virtualNumTV;

	@Bind(R.id.email_divider)
	View emailDivider;
	@Bind(R.id.email_layout)
	View emailLayout;
	@Bind(R.id.email)
	TextView emailTV;

	/**
	 * Container that receives one department_info block per record that has at least one
	 * department field set.
	 */
	@Bind(R.id.department_layout)
	LinearLayout departmentLayout;

	/**
	 * Container for the rows parsed from the custom-field JSON.
	 */
	@Bind(R.id.custom_layout)
	LinearLayout customLayout;
	@Bind(R.id.custom_divider)
	View customDivider;


	/**
	 * putSerializable needs the list's runtime class to implement Serializable, otherwise the cast
	 * throws ClassCastException. The list should hold at least one element, because bindUserInfo
	 * reads element 0.
	 */
	public static DetailTabFragment newInstance(List<UserVo> userList, boolean myself, boolean singleOrg) {
		DetailTabFragment fragment = new DetailTabFragment();
		Bundle args = new Bundle();
		args.putSerializable(userListKey, (Serializable) userList);
		args.putBoolean(isMyselfKey, myself);
		args.putBoolean(isSingleOrgKey, singleOrg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, userList stays null and both flags stay false, so onCreateView cannot
		// read element 0.
		if (getArguments() != null) {
			userList = (List<UserVo>) getArguments().getSerializable(userListKey);
			myself = getArguments().getBoolean(isMyselfKey);
			singleOrg = getArguments().getBoolean(isSingleOrgKey);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container; the fragment framework adds the returned view
		// itself.
		View root = inflater.inflate(R.layout.fragment_detail_tab, container, false);
		// Binding must come first because bindUserInfo reads the bound fields.
		ButterKnife.bind(this, root);
		bindUserInfo(root, inflater);

		return root;
	}

	private void bindUserInfo(View root, LayoutInflater inflater) {
		UserVo mainUserVo = userList.get(0);
		name = mainUserVo.name;
		email = mainUserVo.email;
		mobile = mainUserVo.mobile;
		homePhone = mainUserVo.homePhone;
		// When the first record has no home phone, the first non-empty one from any record is
		// used. Example: home phones "", "555", "777" give "555". If all are empty, the last
		// record's value remains and the row is hidden below.
		if (TextUtils.isEmpty(homePhone)) {
			for (UserVo userVo : userList) {
				homePhone = userVo.homePhone;
				if (!TextUtils.isEmpty(homePhone)) {
					break;
				}
			}
		}
		customField = mainUserVo.customField;
		virtualCellPhone = mainUserVo.virtualCellPhone;
		virtualCode = mainUserVo.virtualCode;
		// When false, the organisation row keeps the visibility it has in the layout.
		if (singleOrg) {
			singleOrgLayout.setVisibility(View.VISIBLE);
			singleOrgName.setText(mainUserVo.orgName);
			singleOrgName.setOnLongClickListener(new CopyOnLongClickListener(singleOrgName, getActivity()));
		}
		// Hiding runs before the rows are filled. Hidden icons still receive listeners below, but
		// they cannot be tapped.
		hideIconsForSelf();
		if (TextUtils.isEmpty(mobile)) {
			workMobileLayout.setVisibility(View.GONE);
		} else {
			mobileTV.setText(mobile);
			// ButterKnife.bind ran earlier, so the listeners set on the two icons here replace the
			// ones the binder attached.
			workMobileLayout.setOnClickListener(new HiddenFieldClickListener(this));
			workMobileLayout.findViewById(R.id.img_msn_mobile).setOnClickListener(new ItemDetailClickListener(this));
			workMobileLayout.findViewById(R.id.img_call_mobile).setOnClickListener(new HandsetMsgClickListener(this));
		}
		// When empty, the second row also hides its divider, unlike the first row.
		if (TextUtils.isEmpty(homePhone)) {
			workMobileLayout2.setVisibility(View.GONE);
			mobile2Divider.setVisibility(View.GONE);
		} else {
			mobileTV2.setText(homePhone);
			workMobileLayout2.setOnClickListener(new HiddenFieldAltClickListener(this));
			workMobileLayout2.findViewById(R.id.img_msn_mobile2).setOnClickListener(new ItemDetailAltClickListener(this));
			workMobileLayout2.findViewById(R.id.img_call_mobile2).setOnClickListener(new HandsetMsgAltClickListener(this));
		}
		// Both values are needed to show the virtual row, but virtualNumTV displays only the cell
		// phone.
		if (TextUtils.isEmpty(virtualCellPhone) || TextUtils.isEmpty(virtualCode)) {
			virtualLayout.setVisibility(View.GONE);
			virtualDivider.setVisibility(View.GONE);
		} else {
			virtualNumTV.setText(virtualCellPhone);
			virtualLayout.setOnClickListener(new EditClickListener(this));
			virtualLayout.findViewById(R.id.img_msn_virtual).setOnClickListener(new ShareClickListener(this));
			virtualLayout.findViewById(R.id.img_call_virtual).setOnClickListener(new CopyNameClickListener(this));
		}
		// Reads mainUserVo.email, the same value held in the email field that sendMail uses.
		if (TextUtils.isEmpty(mainUserVo.email)) {
			emailLayout.setVisibility(View.GONE);
			emailDivider.setVisibility(View.GONE);
		} else {
			emailTV.setText(mainUserVo.email);
			emailTV.setOnLongClickListener(new CopyOnLongClickListener(emailTV, getActivity()));
		}
		// Department blocks are built from every record, not only the first.
		addDepartmentLayouts(inflater);

		// An empty custom field hides the container and leaves customDivider alone;
		// addCustomFields shows the divider only when rows exist.
		if (TextUtils.isEmpty(customField)) {
			customLayout.setVisibility(View.GONE);
		} else {
			addCustomFields(customField, root, inflater);
		}
	}

	/**
	 * For the viewer's own profile, hides the message, call and mail icons of the personal rows.
	 * The virtual-row message icon is not in this set, and the per-department call icons are
	 * handled in addDepartmentLayouts.
	 */
	private void hideIconsForSelf() {
		if (myself) {
			msgMobileImg.setVisibility(View.GONE);
			callMobileImg.setVisibility(View.GONE);
			msgMobileImg2.setVisibility(View.GONE);
			callMobileImg2.setVisibility(View.GONE);
			callVirtual.setVisibility(View.GONE);
			sendMailImg.setVisibility(View.GONE);
		}

	}
	/**
	 * Each record gets its own department_info block, and a section with an empty value is hidden
	 * along with its divider. A block is added only if at least one of these is set: department
	 * name, title, either work phone, either short number, or fax. Example: a record with only fax
	 * set yields a block showing just the fax row, while a record with nothing set is inflated and
	 * dropped.
	 */
	private void addDepartmentLayouts(LayoutInflater inflater) {
		if (userList.size() > 0) {
			for (int i = 0; i < userList.size(); i++) {
				UserVo vo = userList.get(i);
				boolean shouldAdd = false;
				// Inflating with a null parent discards the root's XML layout parameters, so
				// width, height and top margin are set by hand below.
				final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.department_info, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The top margin value of 20 is converted by AppHelper.pxFromDimension before use.
				params.setMargins(0, AppHelper.pxFromDimension(getActivity(), 20), 0, 0);
				layout.setLayoutParams(params);
				if (!TextUtils.isEmpty(vo.departName)) {
					shouldAdd = true;
					TextView name = (TextView) layout.findViewById(R.id.department_name);
					name.setText(vo.departName);
					name.setOnLongClickListener(new CopyOnLongClickListener(name, getActivity()));
				} else {
					layout.findViewById(R.id.name_layout).setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(vo.title)) {
					shouldAdd = true;

					TextView title = (TextView) layout.findViewById(R.id.title);
					title.setText(vo.title);
					title.setOnLongClickListener(new CopyOnLongClickListener(title, getActivity()));
					// Without a department name, the title is the first visible section, so its
					// divider is hidden as well.
					if (TextUtils.isEmpty(vo.departName)) {
						layout.findViewById(R.id.title_divider).setVisibility(View.GONE);
					}
				} else {
					layout.findViewById(R.id.title_divider).setVisibility(View.GONE);
					layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(vo.workPhone)) {
					shouldAdd = true;

					TextView workPhone = (TextView) layout.findViewById(R.id.work_phone);
					workPhone.setText(vo.workPhone);
					workPhone.setOnClickListener(new WorkPhoneClickListener(this, vo));
					layout.findViewById(R.id.work_phone_layout).setOnClickListener(new WorkPhoneCallClickListener(this, vo));
					// For the viewer's own profile, the call icon is hidden instead of getting a
					// listener. The number text and the row keep their listeners.
					if (myself) {
						layout.findViewById(R.id.img_call_phone).setVisibility(View.GONE);
					} else {
						layout.findViewById(R.id.img_call_phone).setOnClickListener(new WorkPhoneMsgClickListener(this, vo));
					}
				} else {
					layout.findViewById(R.id.work_phone_divider).setVisibility(View.GONE);
					layout.findViewById(R.id.work_phone_layout).setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(vo.workPhone2)) {
					shouldAdd = true;
					TextView workPhone2 = (TextView) layout.findViewById(R.id.work_phone2);
					workPhone2.setText(vo.workPhone2);
					workPhone2.setOnClickListener(new WorkPhone2ClickListener(this, vo));
					layout.findViewById(R.id.work_phone_layout2).setOnClickListener(new WorkPhone2CallClickListener(this, vo));
					if (myself) {
						layout.findViewById(R.id.img_call_phone2).setVisibility(View.GONE);
					} else {
						layout.findViewById(R.id.img_call_phone2).setOnClickListener(new WorkPhone2MsgClickListener(this, vo));
					}
				} else {
					layout.findViewById(R.id.work_phone2_divider).setVisibility(View.GONE);
					layout.findViewById(R.id.work_phone_layout2).setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(vo.shortNum)) {
					shouldAdd = true;

					TextView shortNum = (TextView) layout.findViewById(R.id.short_num);
					shortNum.setText(vo.shortNum);
					shortNum.setOnLongClickListener(new CopyOnLongClickListener(shortNum, getActivity()));
				} else {
					layout.findViewById(R.id.short_num_divider).setVisibility(View.GONE);
					layout.findViewById(R.id.short_num_layout).setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(vo.shortNum2)) {
					shouldAdd = true;

					TextView shortNum2 = (TextView) layout.findViewById(R.id.short_num2);
					shortNum2.setText(vo.shortNum2);
					shortNum2.setOnLongClickListener(new CopyOnLongClickListener(shortNum2, getActivity()));
				} else {
					layout.findViewById(R.id.short_num2_divider).setVisibility(View.GONE);
					layout.findViewById(R.id.short_num_layout2).setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(vo.fax)) {
					shouldAdd = true;

					TextView fax = (TextView) layout.findViewById(R.id.fax);
					fax.setText(vo.fax);
					fax.setOnLongClickListener(new CopyOnLongClickListener(fax, getActivity()));
				} else {
					layout.findViewById(R.id.fax_divider).setVisibility(View.GONE);
					layout.findViewById(R.id.fax_layout).setVisibility(View.GONE);
				}
				if (shouldAdd) {
					departmentLayout.addView(layout);
				}
			}
		} else {
			// An empty list hides the whole container.
			departmentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses customField as a JSON object of string keys to string values and adds one custom_info
	 * row per entry. The TreeMap keeps entries sorted by key, so {"b":"1","a":"x"} shows a before
	 * b. Any exception, such as malformed JSON, hides both the divider and the container. Rows
	 * added before the failure stay inside the hidden container.
	 */
	private void addCustomFields(String customField, View root, LayoutInflater inflater) {
		try {
			Gson gson = new Gson();
			TreeMap<String, String> fieldMap = gson.fromJson(customField, new StringMapTypeToken(this).getType());
			// Gson returns null for a JSON null, which is treated the same as an empty object.
			if (fieldMap != null && fieldMap.size() > 0) {
				customDivider.setVisibility(View.VISIBLE);
				for (Map.Entry<String, String> entry : fieldMap.entrySet()) {
					LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_info, null);
					TextView name = (TextView) layout.findViewById(R.id.tv_name);
					name.setText(entry.getKey());

					TextView value = (TextView) layout.findViewById(R.id.tv_value);
					value.setText(entry.getValue());
					FontIcon callImg = (FontIcon) layout.findViewById(R.id.img_call_phone);
					customLayout.addView(layout);
					// isDigitsOnly is true for an empty string, so the empty check comes first. A
					// digits-only value such as "1234" makes the whole row clickable. A value like
					// "12-34" or plain text only gets copy-on-long-press.
					if (TextUtils.isEmpty(entry.getValue()) || !TextUtils.isDigitsOnly(entry.getValue())) {
						value.setOnLongClickListener(new CopyOnLongClickListener(value, getActivity()));
						continue;
					}
					layout.setOnClickListener(new MapEntryClickListener(this, entry));
				}
			} else {
				customLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			customDivider.setVisibility(View.GONE);
			customLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the call dialog for mobile, the same as callMobile and clickWorkMobile; it does not
	 * send an SMS directly.
	 */
	@OnClick(R.id.img_msn_mobile)
	void msgMobile() {
		callNumber(mobile, false);
	}

	@OnClick(R.id.img_call_mobile)
	void callMobile() {
		callNumber(mobile, false);
	}

	@OnClick(R.id.tv_work_mobile_num)
	void clickWorkMobile() {
		callNumber(mobile, false);
	}

	/**
	 * Unlike msgMobile, this sends an SMS straight away, to homePhone.
	 */
	@OnClick(R.id.img_msn_mobile2)
	void msgMobile2() {
		sendSms(homePhone);
	}

	@OnClick(R.id.img_call_mobile2)
	void callMobile2() {
		callNumber(homePhone, false);
	}

	/**
	 * Logs an event and dials the virtual cell phone directly, skipping both the call dialog and
	 * the self check.
	 */
	@OnClick(R.id.img_call_virtual)
	void callVirtual() {
		DataClick.onEvent(329);
		SystemUtils.dialPhone(getActivity(), virtualCellPhone);
	}

	/**
	 * Opens a mail draft addressed with this person's name and email.
	 */
	@OnClick(R.id.img_mail_virtual)
	void sendMail() {
		sendMail2(name,email);
	}

	@OnClick(R.id.img_msn_virtual)
	void msgVirtual() {
		sendSms(virtualCellPhone);
	}

	@OnClick(R.id.tv_work_mobile_num2)
	void clickWorkMobile2() {
		callNumber(homePhone, false);
	}

	/**
	 * The only handler that requests the virtual-number variant of the dialog.
	 */
	@OnClick(R.id.virtual_num)
	void clickVirtualNum() {
		callNumber(virtualCellPhone, true);
	}

	/**
	 * Always requests the variant that includes a message option.
	 */
	void callNumber(String number, boolean isVirtual) {
		showCallDialog(number, isVirtual, true);
	}

	/**
	 * Builds and shows a list of phone actions for number, and does nothing for the viewer's own
	 * profile. isVirtual picks the virtual or regular string array, and showMsn picks the variant
	 * with or without a message entry. AppHelper.addIpPrefixNumbers receives the array, the
	 * current-device label, the fresh dialogItems list and a count: 2 or 1 for virtual, 3 or 2
	 * otherwise. The chosen click listener gets the same flags and number.
	 */
	void showCallDialog(final String number, final boolean isVirtual, final boolean showMsn) {
		if (myself) {
			return;
		}
		com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "call_click");
		// A new list is made on each call, so items from an earlier dialog do not carry over.
		dialogItems = new ArrayList<>();
		if (isVirtual) {
			int resId = showMsn ? R.array.detail_dialog_array_virtual : R.array.detail_dialog_array_virtual_nomsn;
			dialog = new ListDialog(getActivity(), AppHelper.addIpPrefixNumbers(getResources().getStringArray(resId),
					getResources().getString(R.string.current_device_to_call), dialogItems, showMsn ? 2 : 1),
					new PhoneActionItemClickListener(this, showMsn, number, isVirtual));
		} else {
			int resId = showMsn ? R.array.detail_dialog_array : R.array.detail_dialog_array_nomsn;
			dialog = new ListDialog(getActivity(), AppHelper.addIpPrefixNumbers(getResources().getStringArray(resId),
					getResources().getString(R.string.current_device_to_call), dialogItems, showMsn ? 3 : 2),
					new PhoneActionExtendedItemClickListener(this, showMsn, number, isVirtual));

		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Hold the most recent dialog and its item list; each showCallDialog call replaces both.
	 */
	ListDialog dialog;
	ArrayList<String> dialogItems;

	/**
	 * Starts a meeting call to number using the first record's uid and name, then logs two
	 * analytics events.
	 */
	void startUmeetingCall(String number) {
		UmeetingInProgressSingle.startActivity(getActivity(), String.valueOf(userList.get(0).uid), userList.get(0).name, number);
		com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "calllogsinglecall_click");
		DataClick.onEvent(317);
	}

	/**
	 * Delegates to the host activity when it is PersonDetailActivityOldNoUse. Otherwise it dials
	 * number and mobile joined into one string (e.g. "12" and "345" dial "12345") and logs events.
	 */
	void callPhone(String number, String mobile) {
		if (getActivity() instanceof PersonDetailActivityOldNoUse) {
			PersonDetailActivityOldNoUse activity = (PersonDetailActivityOldNoUse) getActivity();
			activity.callPhone(number, mobile);
		} else {
			SystemUtils.dialPhone(getActivity(), number + mobile);
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "calllogphonecall_click");
			DataClick.onEvent(316);
		}
	}

	/**
	 * The second parameter carries the email address despite its name; sendMail passes email here.
	 */
	private void sendMail2(String name, String number) {
		MailWriteActivity.startWithReceiver(getActivity(), name, number);
	}

	/**
	 * Uses the same delegation as callPhone: the host activity opens its messenger, or else
	 * analytics are logged and SystemUtils composes the SMS.
	 */
	final void sendSms(String mobile) {
		if (getActivity() instanceof PersonDetailActivityOldNoUse) {
			PersonDetailActivityOldNoUse activity = (PersonDetailActivityOldNoUse) getActivity();
			activity.openMessenger(mobile);
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "sendSMS_click");
			DataClick.onEvent(318);
			SystemUtils.sendSms((Context) getActivity(), mobile);
		}
	}

	/**
	 * Builds a text card from the first record and opens an SMS composer with it and an empty
	 * recipient; returns early on a null or empty list. Each non-empty field is formatted by its
	 * string resource and appended in this order: name, department, title, organisation, mobile,
	 * work phone, virtual phone. Empty fields add nothing, so a record with only name and mobile
	 * gives the name piece followed by the mobile piece.
	 */
	public void copyContactCard() {
		if (userList == null || userList.size() == 0) {
			return;
		}
		String content = (TextUtils.isEmpty(userList.get(0).name) ? "" : getString(R.string.card_name_info,
				userList.get(0).name)) +
				(TextUtils.isEmpty(userList.get(0).departName) ? "" : getString(R.string.card_department_info,
						userList.get(0).departName)) +
				(TextUtils.isEmpty(userList.get(0).title) ? "" : getString(R.string.card_title_info,
						userList.get(0).title)) +
				(TextUtils.isEmpty(userList.get(0).orgName) ? "" : getString(R.string.card_org_info,
						userList.get(0).orgName)) +
				(TextUtils.isEmpty(userList.get(0).mobile) ? "" : getString(R.string.card_mobile_info,
						userList.get(0).mobile)) +
				(TextUtils.isEmpty(userList.get(0).workPhone) ? "" : getString(R.string.card_workphone_info,
						userList.get(0).workPhone)) +
				(TextUtils.isEmpty(userList.get(0).virtualCellPhone) ? "" : getString(R.string.card_virtualphone_info,
						userList.get(0).virtualCellPhone));
		SystemUtils.sendSmsWithBody(getActivity(), "", content);
	}

	/**
	 * Opens the system insert-contact screen prefilled from the first record; returns early on a
	 * null or empty list.
	 */
	public void addToContacts() {
		if (userList == null || userList.size() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_INSERT);
		// Each setType replaces the previous type, so the intent leaves with the raw_contact type.
		intent.setType("vnd.android.cursor.dir/person");
		intent.setType("vnd.android.cursor.dir/contact");
		intent.setType("vnd.android.cursor.dir/raw_contact");
		UserVo vo = userList.get(0);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, vo.name);
		
		// 电话
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, vo.mobile);// 优先级：手机，虚拟号，目录号码，短号码。
		
		// virMobile becomes the secondary phone and directoryNumber the tertiary: the first two
		// non-empty values among virtualCellPhone, workPhone and shortNum. Example: virtual empty,
		// work "100", short "200" gives secondary "100" and tertiary "200". If virtual is also
		// "300", secondary is "300", tertiary is "100", and the short number is dropped.
		String virMobile = "";
		if(!TextUtils.isEmpty(vo.virtualCellPhone)){
			virMobile = vo.virtualCellPhone;
		}
		
		String directoryNumber = "";
		if(!TextUtils.isEmpty(vo.workPhone)){
			if(TextUtils.isEmpty(virMobile)){
				virMobile = vo.workPhone;
			}else{
				directoryNumber = vo.workPhone;
			}
		}
		
		if(!TextUtils.isEmpty(vo.shortNum)){
			if(TextUtils.isEmpty(virMobile)){
				virMobile = vo.shortNum;
			}else if(TextUtils.isEmpty(directoryNumber)){
				directoryNumber = vo.shortNum;
			}
		}
		
		if(!TextUtils.isEmpty(virMobile)){
			intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, virMobile);
		}
		
		if(!TextUtils.isEmpty(directoryNumber)){
			intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, directoryNumber);
		}

		if (!TextUtils.isEmpty(vo.orgName)) {
			// 公司
			intent.putExtra(ContactsContract.Intents.Insert.COMPANY, vo.orgName);
		}
		if (!TextUtils.isEmpty(vo.email)) {
			// 邮箱
			intent.putExtra(ContactsContract.Intents.Insert.EMAIL, vo.email);
		}

		if (!TextUtils.isEmpty(vo.departName)) {
			// 职务
			intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, vo.departName);
		}
		// startActivity throws ActivityNotFoundException if no app handles the insert intent.
		startActivity(intent);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
