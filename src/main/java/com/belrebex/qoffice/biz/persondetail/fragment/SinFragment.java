/*
 * Shows work contact details for one person from a list of UserVo records, which must be set
 * through setUserList before the view is created. The first record fills the org name, work
 * mobile, virtual number, email and custom-field rows, while the second mobile row takes the first
 * non-empty homePhone in the list. addDepartmentViews then appends one block per record with
 * department, title, fixed phones, extensions and fax, and skips records that have none of these.
 * The PersonDetailView given to newInstance acts as host: its shared click listener handles most
 * icons, isMyself hides the call icons, and onDetach puts it back into host.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.CopyOnLongClickListener;
import com.belrebex.qoffice.biz.persondetail.callback.PersonDetailView;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SinFragment extends BasePersonDetailFragment {

	public static SinFragment newInstance(PersonDetailView detailView) {
		SinFragment fragment = new SinFragment();
		// The detail view is stored at construction, before the fragment is attached, so the host
		// is already set when onCreateView runs.
		fragment.setDetailData(detailView);
		return fragment;
	}

	public void setDetailData(PersonDetailView detailView) {
		this.host = detailView;
		// The same view goes into the inherited host and into detailData, which keeps its own
		// reference for onDetach to use.
		detailData = detailView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Runs after the base onDetach so that host again points at the view given to
		// setDetailData for any later attach.
		host = detailData;
	}

	private View singleOrgLayout;
	private TextView orgNameLabel;
	private TextView orgNameValue;

	private LinearLayout departmentLayout;

	private View customDivider;
	private LinearLayout customLayout;

	private View workMobileLayout;
	private View workMobileLayout2;
	private View virtualLayout;
	private View emailLayout;

	private TextView workMobileLabel;
	private TextView workMobileValue;
	private FontIcon workMobileIcon;
	private FontIcon workMsnIcon;

	private TextView workMobile2Label;
	private TextView workMobile2Value;
	private FontIcon workMobile2Icon;
	private FontIcon workMobile2MsnIcon;

	private TextView virtualLabel;
	private TextView virtualValue;
	private FontIcon virtualMobileIcon;
	private FontIcon virtualMsnIcon;

	private TextView emailLabel;
	private TextView emailValue;
	private FontIcon mailIcon;

	private View workMobileDivider;
	private View workMobile2Divider;
	private View virtualDivider;
	private View emailDivider;

	/**
	 * Read only by bindUser and addDepartmentViews during onCreateView; it must be set through
	 * setUserList before then, or nothing is bound.
	 */
	private List<UserVo> userList;

	/**
	 * The first non-empty homePhone across userList, shown in the second work-mobile row.
	 */
	String homePhone;
	private PersonDetailView detailData;

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_person_mullayout, null);
		initViews(view);
		// initViews must run first, because bindUser writes into the fields it looks up.
		bindUser(inflater, view);
		return view;
	}

	private void initViews(View view) {
		workMobileDivider = view.findViewById(R.id.divider_a);
		workMobile2Divider = view.findViewById(R.id.divider_b);
		virtualDivider = view.findViewById(R.id.divider_c);
		emailDivider = view.findViewById(R.id.divider_d);
		singleOrgLayout = view.findViewById(R.id.single_org_layout);

		// Several rows share the ids tv_phone, phone_number, img_mobile and img_msn, so each
		// lookup is made on its own row container; a lookup on the root view would return the same
		// view for every row.
		orgNameLabel = (TextView) singleOrgLayout.findViewById(R.id.tv_phone);
		orgNameValue = (TextView) singleOrgLayout
				.findViewById(R.id.phone_number);

		customDivider = view.findViewById(R.id.custom_divider);

		departmentLayout = (LinearLayout) view
				.findViewById(R.id.department_layout);

		customLayout = (LinearLayout) view.findViewById(R.id.custom_layout);

		workMobileLayout = view.findViewById(R.id.work_mobile_layout);
		workMobileLabel = (TextView) workMobileLayout
				.findViewById(R.id.tv_phone);
		workMobileValue = (TextView) workMobileLayout
				.findViewById(R.id.phone_number);
		workMobileIcon = (FontIcon) workMobileLayout
				.findViewById(R.id.img_mobile);
		workMsnIcon = (FontIcon) workMobileLayout.findViewById(R.id.img_msn);

		workMobileLayout2 = view.findViewById(R.id.work_mobile_layout2);
		workMobile2Label = (TextView) workMobileLayout2
				.findViewById(R.id.tv_phone);
		workMobile2Value = (TextView) workMobileLayout2
				.findViewById(R.id.phone_number);
		workMobile2Icon = (FontIcon) workMobileLayout2
				.findViewById(R.id.img_mobile);
		workMobile2MsnIcon = (FontIcon) workMobileLayout2
				.findViewById(R.id.img_msn);

		virtualLayout = view.findViewById(R.id.virtual_layout);
		virtualLabel = (TextView) virtualLayout.findViewById(R.id.tv_phone);
		virtualValue = (TextView) virtualLayout
				.findViewById(R.id.phone_number);
		virtualMobileIcon = (FontIcon) virtualLayout
				.findViewById(R.id.img_mobile);
		virtualMsnIcon = (FontIcon) virtualLayout.findViewById(R.id.img_msn);

		emailLayout = view.findViewById(R.id.email_layout);
		emailLabel = (TextView) emailLayout.findViewById(R.id.tv_mail);
		emailValue = (TextView) emailLayout.findViewById(R.id.mail_address);
		mailIcon = (FontIcon) emailLayout.findViewById(R.id.img_mail);

		orgNameLabel.setText(getString(R.string.org_name_title));
		workMobileLabel.setText(getString(R.string.work_mobile));
		workMobile2Label.setText(getString(R.string.work_mobile2));
		virtualLabel.setText(getString(R.string.virtual_cell_phone));
		emailLabel.setText(getString(R.string.email));

		// The host is used here without a null check, so it must be set before onCreateView. On
		// the person's own profile every call, msn and mail icon is hidden; otherwise all seven
		// are shown.
		if(getDetailHost().isMyself()){
			workMobileIcon.setVisibility(View.GONE);
			workMsnIcon.setVisibility(View.GONE);
			workMobile2Icon.setVisibility(View.GONE);
			workMobile2MsnIcon.setVisibility(View.GONE);
			virtualMobileIcon.setVisibility(View.GONE);
			virtualMsnIcon.setVisibility(View.GONE);
			mailIcon.setVisibility(View.GONE);
		}else{
			workMobileIcon.setVisibility(View.VISIBLE);
			workMsnIcon.setVisibility(View.VISIBLE);
			workMobile2Icon.setVisibility(View.VISIBLE);
			workMobile2MsnIcon.setVisibility(View.VISIBLE);
			virtualMobileIcon.setVisibility(View.VISIBLE);
			virtualMsnIcon.setVisibility(View.VISIBLE);
			mailIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts true and is cleared only when the first record has a mobile; nothing resets it, so
	 * once false it stays false for the life of the fragment.
	 */
	private boolean noMobile = true;

	private void bindUser(LayoutInflater inflater, View view) {
		// A null or empty list binds nothing, and every row keeps the visibility set in the
		// layout.
		if (userList != null && userList.size() > 0) {
			UserVo userVo = userList.get(0);
			homePhone = userVo.homePhone;
			// The fallback scan runs in list order and stops at the first non-empty value: with
			// three records where only the second has a homePhone, that one is used. When none has
			// one, homePhone ends as the last record's empty value and the second row is hidden.
			if (TextUtils.isEmpty(homePhone)) {
				for (UserVo u : userList) {
					homePhone = u.homePhone;
					if (!TextUtils.isEmpty(homePhone)) {
						break;
					}
				}
			}

			if (userVo != null) {
				// The org name row appears only when the host reports exactly one user group; with
				// two groups it is hidden.
				if (getDetailHost() != null && getDetailHost().getUserGroups() != null
						&& getDetailHost().getUserGroups().size() == 1) {
					singleOrgLayout.setVisibility(View.VISIBLE);
					orgNameValue.setText(userVo.orgName);
					orgNameValue
							.setOnLongClickListener(new CopyOnLongClickListener(
									orgNameValue, getActivity()));
				} else {
					singleOrgLayout.setVisibility(View.GONE);
				}

				// With a mobile, tapping the row goes to MobileCallListener for this record, and
				// both icons use the host's shared listener with the mobile as their tag.
				if (StringUtils.isEmpty(userVo.mobile)) {
					workMobileLayout.setVisibility(View.GONE);
					workMobileDivider.setVisibility(View.GONE);
				} else {
					noMobile = false;
					workMobileLayout.setVisibility(View.VISIBLE);
					workMobileLayout.setOnClickListener(new MobileCallListener(
							this, userVo));
					workMobileDivider.setVisibility(View.VISIBLE);
					workMobileValue.setText(userVo.mobile);
					workMobileIcon.setTag(userVo.mobile);
					workMobileIcon.setOnClickListener(getDetailHost()
							.getMoreClickListener());
					workMsnIcon.setTag(userVo.mobile);
					workMsnIcon.setOnClickListener(getDetailHost()
							.getMoreClickListener());
				}

				// The second row shows homePhone under the work_mobile2 label; row taps go to
				// WorkMobile2ClickListener and both icons go to the shared listener.
				if (StringUtils.isEmpty(homePhone)) {
					workMobileLayout2.setVisibility(View.GONE);
					workMobile2Divider.setVisibility(View.GONE);
				} else {
					workMobileLayout2.setVisibility(View.VISIBLE);
					workMobileLayout2
							.setOnClickListener(new WorkMobile2ClickListener(
									this));
					workMobile2Divider.setVisibility(View.VISIBLE);
					workMobile2Value.setText(homePhone);
					workMobile2MsnIcon.setTag(homePhone);
					workMobile2MsnIcon.setOnClickListener(getDetailHost()
							.getMoreClickListener());

					workMobile2Icon.setTag(homePhone);
					workMobile2Icon.setOnClickListener(getDetailHost()
							.getMoreClickListener());
				}

				if (StringUtils.isEmpty(userVo.virtualCellPhone)) {
					virtualLayout.setVisibility(View.GONE);
					virtualDivider.setVisibility(View.GONE);
				} else {
					virtualLayout.setVisibility(View.VISIBLE);
					virtualDivider.setVisibility(View.VISIBLE);
					virtualValue.setText(userVo.virtualCellPhone);
					virtualMobileIcon.setTag(userVo.virtualCellPhone);
					virtualMsnIcon.setTag(userVo.virtualCellPhone);
					// Unlike the other call icons, the virtual one has its own VirtualCallListener
					// instead of the shared listener, while a tap on the row goes to
					// VirtualClickListener.
					virtualMobileIcon
							.setOnClickListener(new VirtualCallListener(this,
									userVo));
					virtualMsnIcon.setOnClickListener(getDetailHost()
							.getMoreClickListener());
					virtualLayout
							.setOnClickListener(new VirtualClickListener(this,
									userVo));
				}

				if (StringUtils.isEmpty(userVo.email)) {
					emailLayout.setVisibility(View.GONE);
					emailDivider.setVisibility(View.GONE);
				} else {
					emailLayout.setVisibility(View.VISIBLE);
					emailDivider.setVisibility(View.VISIBLE);
					emailValue.setText(userVo.email);

					// Only the mail icon is wired; the code sets no click listener on the email
					// row itself.
					mailIcon.setTag(userVo.email);
					mailIcon.setOnClickListener(getDetailHost()
							.getMoreClickListener());
				}
			}

			// If the first record has no mobile, the host's subtitle is cleared.
			if (noMobile) {
				getDetailHost().setSubtitle(null);
			}
			addDepartmentViews(inflater);

			// Custom fields come only from the first record; an empty string hides the section
			// without any parsing.
			if (TextUtils.isEmpty(userVo.customField)) {
				customLayout.setVisibility(View.GONE);
			} else {
				addCustomFields(userVo.customField, view, inflater);
			}
		}
	}

	/**
	 * Builds one block per record in list order, each with up to seven rows. A row with an empty
	 * value is hidden along with its divider, and the block is attached only when at least one row
	 * was filled. For example, a record with only a fax gets a one-row block, and a record with
	 * none of the seven values gets no block.
	 */
	private void addDepartmentViews(LayoutInflater inflater) {

		for (int i = 0; i < userList.size(); i++) {
			LinearLayout departmentView = (LinearLayout) inflater.inflate(
					R.layout.personal_deparment_info, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every block gets the same top margin, 20 converted by AppHelper.pxFromDimension, to
			// separate it from the block above.
			int marginTop = AppHelper.pxFromDimension(getActivity(), 20);
			layoutParams.setMargins(0, marginTop, 0, 0);
			departmentView.setLayoutParams(layoutParams);

			UserVo userVo = userList.get(i);
			View nameView = departmentView.findViewById(R.id.name_layout);
			// Set by any filled row; at the end it decides whether this block is added.
			boolean more = false;
			// 部门
			if (!TextUtils.isEmpty(userVo.departName)) {
				TextView textView = (TextView) nameView
						.findViewById(R.id.phone_number);
				TextView labelView = (TextView) nameView
						.findViewById(R.id.tv_phone);
				labelView.setText(getString(R.string.department_info));
				textView.setText(userVo.departName);
				textView.setOnLongClickListener(new CopyOnLongClickListener(
						textView, getActivity()));
				more = true;
			} else {
				nameView.setVisibility(View.GONE);
				departmentView.findViewById(R.id.name_divider).setVisibility(
						View.GONE);
			}

			// 职位
			View orgView = departmentView.findViewById(R.id.org_layout);
			if (!TextUtils.isEmpty(userVo.title)) {
				TextView textView = (TextView) orgView
						.findViewById(R.id.phone_number);
				TextView labelView = (TextView) orgView
						.findViewById(R.id.tv_phone);
				labelView.setText(getString(R.string.department_title));
				textView.setText(userVo.title);
				textView.setOnLongClickListener(new CopyOnLongClickListener(
						textView, getActivity()));
				more = true;
			} else {
				orgView.setVisibility(View.GONE);
				departmentView.findViewById(R.id.org_divider).setVisibility(
						View.GONE);
			}

			// 座机1
			View gudingView = departmentView.findViewById(R.id.guding_layout);
			if (!TextUtils.isEmpty(userVo.workPhone)) {
				TextView tv = (TextView) gudingView
						.findViewById(R.id.phone_number);
				View imgmobile = gudingView
						.findViewById(R.id.img_mobile);
				View imgmsn = gudingView.findViewById(R.id.img_msn);
				TextView labelView = (TextView) gudingView
						.findViewById(R.id.tv_phone);
				labelView.setText(getString(R.string.fixed_phone));
				// Fixed-phone rows show only the call icon, tagged with the number for the shared
				// listener, and the msn icon is always hidden. The VISIBLE set here is overridden
				// below, which hides the icon on the person's own profile.
				imgmobile.setVisibility(View.VISIBLE);
				imgmsn.setVisibility(View.GONE);
				tv.setText(userVo.workPhone);
				imgmobile.setTag(userVo.workPhone);
				imgmobile.setOnClickListener(getDetailHost().getMoreClickListener());
				gudingView
						.setOnClickListener(new FixedPhoneClickListener(this,
								userVo));
				more = true;
				if(getDetailHost().isMyself()){
					imgmobile.setVisibility(View.GONE);
				}else{
					imgmobile.setVisibility(View.VISIBLE);
				}
			} else {
				gudingView.setVisibility(View.GONE);
				departmentView.findViewById(R.id.guding_divider).setVisibility(
						View.GONE);
			}

			// 座机2
			View guding2View = departmentView.findViewById(R.id.guding2_layout);
			if (!TextUtils.isEmpty(userVo.workPhone2)) {
				TextView tv = (TextView) guding2View
						.findViewById(R.id.phone_number);
				View imgmobile = guding2View.findViewById(R.id.img_mobile);
				View imgmsn = guding2View.findViewById(R.id.img_msn);
				TextView labelView = (TextView) guding2View
						.findViewById(R.id.tv_phone);
				labelView.setText(getString(R.string.fixed_phone2));
				imgmobile.setVisibility(View.VISIBLE);
				imgmsn.setVisibility(View.GONE);
				tv.setText(userVo.workPhone2);
				imgmobile.setTag(userVo.workPhone2);
				imgmobile.setOnClickListener(getDetailHost().getMoreClickListener());
				guding2View.setOnClickListener(new FixedPhone2ClickListener(
						this, userVo));
				more = true;
				if(getDetailHost().isMyself()){
					imgmobile.setVisibility(View.GONE);
				}else{
					imgmobile.setVisibility(View.VISIBLE);
				}
			} else {
				guding2View.setVisibility(View.GONE);
				departmentView.findViewById(R.id.guding2_divider).setVisibility(
						View.GONE);
			}

			// 分机1
			View fenjiView = departmentView.findViewById(R.id.fenji_layout);
			// Extension rows have no icons: the number can only be copied by a long press.
			if (!TextUtils.isEmpty(userVo.shortNum)) {
				TextView textView = (TextView) fenjiView
						.findViewById(R.id.phone_number);
				TextView labelView = (TextView) fenjiView.findViewById(R.id.tv_phone);
				labelView.setText(getString(R.string.short_num));
				textView.setText(userVo.shortNum);
				textView.setOnLongClickListener(new CopyOnLongClickListener(
						textView, getActivity()));
				more = true;
			} else {
				fenjiView.setVisibility(View.GONE);
				departmentView.findViewById(R.id.fenji_divider).setVisibility(
						View.GONE);
			}

			// 分机2
			View fenji2View = departmentView.findViewById(R.id.fenji2_layout);
			if (!TextUtils.isEmpty(userVo.shortNum2)) {
				TextView textView = (TextView) fenji2View
						.findViewById(R.id.phone_number); 
				TextView labelView = (TextView) fenji2View.findViewById(R.id.tv_phone);
				labelView.setText(getString(R.string.short_num2));
				textView.setText(userVo.shortNum2);
				textView.setOnLongClickListener(new CopyOnLongClickListener(
						textView, getActivity()));
				more = true;
			} else {
				departmentView.findViewById(R.id.fenji2_divider).setVisibility(
						View.GONE);
				fenji2View.setVisibility(View.GONE);
			}
			// 传真
			View fellowView = departmentView
					.findViewById(R.id.chuanzhen_layout);
			// Unlike the rows above, no divider is looked up or hidden for the fax row.
			if (!TextUtils.isEmpty(userVo.fax)) {
				TextView textView = (TextView) fellowView
						.findViewById(R.id.phone_number);
				TextView labelView = (TextView) fellowView.findViewById(R.id.tv_phone);
				labelView.setText(getString(R.string.fax));
				fellowView.setVisibility(View.VISIBLE);
				textView.setText(userVo.fax);
				textView.setOnLongClickListener(new CopyOnLongClickListener(
						textView, getActivity()));
				more = true;
			} else {
				fellowView.setVisibility(View.GONE);
			}
			if (more) {
				departmentLayout.addView(departmentView);
			}
		}
	}

	/**
	 * Parses value as a JSON object into a TreeMap, so fields appear sorted by key:
	 * {"b":"1","a":"x"} shows a before b. Each entry gets one inflated row. A value made only of
	 * digits, such as "12345", makes the whole row clickable through CustomFieldClickListener; an
	 * empty value or one like "12-34" is copied on long press instead.
	 */
	private void addCustomFields(String value, View view,
			LayoutInflater inflater) {
		try {
			Gson gson = new Gson();
			// The Type from CustomMapTypeToken tells Gson which map type to build, since a generic
			// type cannot come from a class literal.
			Type type = new CustomMapTypeToken(this).getType();
			TreeMap<String, String> customMap = gson.fromJson(value, type);
			if (customMap != null && customMap.size() > 0) {
				customDivider.setVisibility(View.VISIBLE);
				for (Map.Entry<String, String> e : customMap.entrySet()) {
					LinearLayout customField = (LinearLayout) inflater.inflate(
							R.layout.custom_info, null);
					TextView tvName = (TextView) customField
							.findViewById(R.id.tv_name);
					tvName.setText(e.getKey());

					TextView tvValue = (TextView) customField
							.findViewById(R.id.tv_value);
					tvValue.setText(e.getValue());

					ImageView imgCall = (ImageView) customField
							.findViewById(R.id.img_call_phone);
					customLayout.addView(customField);
					// The isEmpty test comes first because TextUtils.isDigitsOnly returns true for
					// an empty string, which would otherwise make an empty value clickable.
					if (TextUtils.isEmpty(e.getValue())
							|| !TextUtils.isDigitsOnly(e.getValue())) {
						tvValue.setOnLongClickListener(new CopyOnLongClickListener(
								tvValue, getActivity()));
					} else {
						customField
								.setOnClickListener(new CustomFieldClickListener(
										this, e));
					}
				}
			} else {
				// A null result or an empty object hides the custom section; customDivider keeps
				// the visibility the layout gave it.
				customLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure while parsing or building rows hides both the divider and the section;
			// rows already added stay inside the hidden layout.
			customDivider.setVisibility(View.GONE);
			customLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Must be called before onCreateView; the list is read there and not again, so a later call
	 * does not change the view already shown.
	 */
	public void setUserList(List<UserVo> list) {
		this.userList = list;
	}
}
