/*
 * Shows an organization's department tree one level at a time, with one OrgStructFragment per
 * level, and lets the user star the shown department as a frequent one. start() passes the org id,
 * department id and name in the intent, and onCreate reads them and shows the first level.
 * onBranchSelected moves down a level and records the level it left on three stacks; onBackPressed
 * pops them together to go back up. After each move, refreshDepartmentState decides whether the
 * star icon is shown and filled.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belnevio.freeza.util.Logger;
import com.google.common.collect.Lists;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.List;
import java.util.Stack;

public class OrgStructActivity extends BaseActivity implements
		OrgStructFragment.OnBranchSelectedListener {

	private Long orgId;
	private Long departmentId;
	private String name;
	private boolean isDepartment = false;
	private TextView titleView;
	private FontIcon frequentIcon;
	private View searchView;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	/**
	 * fragmentStack and titleStack always hold the same number of entries. departmentStack holds
	 * one more, because onCreate pushes the root department, so after a pop its top is the level
	 * being returned to.
	 */
	private Stack<OrgStructFragment> fragmentStack = new Stack<OrgStructFragment>();
	private Stack<String> titleStack = new Stack<String>();
	private Stack<Long> departmentStack = new Stack<Long>();
	private boolean isLoaded;
	private List<BranchVo> myDepartments;

	public static void start(Context context, long orgId, long departmentId,
			String name) {
		Intent intent = new Intent(context, OrgStructActivity.class);
		intent.putExtra("orgId", orgId);
		intent.putExtra("departmentId", departmentId);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_struct);
		initViews();
		Intent intent = getIntent();
		orgId = intent.getLongExtra("orgId", 0l);
		departmentId = intent.getLongExtra("departmentId", 0l);
		name = intent.getStringExtra("name");
		// start() does not put these extras in the intent, so when launched through it
		// isDepartment stays false and myDepartments stays null.
		isDepartment = intent.getBooleanExtra("isDepartment", false);
		Serializable myDepartment = intent.getSerializableExtra("myDepartment");
		if (myDepartment != null) {
			myDepartments = (List<BranchVo>)myDepartment;
		}
		fragmentManager = getSupportFragmentManager();
		departmentStack.push(departmentId);
		showFragment(orgId, departmentId, name);
	}

	private void initViews() {
		initBack();
		titleView = (TextView) findViewById(R.id.title);
		frequentIcon = (FontIcon) findViewById(R.id.frequently_department);
		frequentIcon.setOnClickListener(this);
		searchView = findViewById(R.id.img_search);
		searchView.setOnClickListener(this);
		// This runs before onCreate reads name from the intent, so the title shown comes from the
		// later showFragment call.
		titleView.setText(name);
	}

	private void showFragment(Long orgId, Long departmentId, String name) {
		refreshDepartmentState(departmentId);
		titleView.setText(name);
		transaction = fragmentManager.beginTransaction();
		OrgStructFragment fragment = OrgStructFragment.newInstance(orgId,
				departmentId, name);
		transaction.replace(R.id.content, fragment);
		// This commits even after the activity's state has been saved, so it does not throw, but
		// the change can be lost on restore.
		transaction.commitAllowingStateLoss();
		this.departmentId = departmentId;
		this.name = name;
	}
	
	private void refreshDepartmentState(long departmentId) {
		Logger.log("OrgStructActivity", "orgId: departmentId:" + this.orgId + " " + departmentId);
		// The star is hidden for the user's own departments: checkIsMyDepartment returning true
		// sets isDepartment to false, and updateFrequentIcon then hides the icon.
		if (ServiceManager.getInstance().getContactManager()
				.checkIsMyDepartment(orgId, departmentId)) {
			isDepartment = false;
		}else {
			isDepartment = true;
		}
		updateFrequentIcon(departmentId);
	}

	private void updateFrequentIcon(long departmentId) {
		if (isDepartment) {
			frequentIcon.setVisibility(View.VISIBLE);
			if (ServiceManager.getInstance().getContactManager()
					.isFreDepart(orgId, departmentId)) {
				frequentIcon.setText(R.string.icon_font_xingbiaoxuanzhong);
			} else {
				frequentIcon.setText(R.string.icon_font_xingbiao);
			}
		} else {
			frequentIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBranchSelected(OrgStructFragment curFragment, Long orgId,
			Long departmentId, String name, String clickName, long branchId) {
		// The fragment being left is pushed after the new one is shown. For example, selecting
		// department 5 from root 0 leaves departmentStack as [0, 5] and fragmentStack holding the
		// root fragment.
		showFragment(orgId, departmentId, name);
		fragmentStack.push(curFragment);
		titleStack.push(clickName);
		departmentStack.push(departmentId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.img_search:
			com.umeng.analytics.MobclickAgent.onEvent(this, "companycontacts_search_click");
			DataClick.onEvent(310);
			// The search is scoped to the current org only, passed as a one-element list, and to
			// the department now shown.
			SearchActivity.launch(this,
					1,
					"", Lists.newArrayList(orgId),  departmentId);
			break;
		case R.id.frequently_department:
			if (ServiceManager.getInstance().getContactManager()
					.isFreDepart(orgId, departmentId)) {
				ServiceManager
						.getInstance()
						.getContactManager()
						.removeFreDepart(
								new BranchVo(orgId, departmentId, name),
								true,
								new OrgStructFrequVersionCallback(this, this));
				// The icon and toast change at once and do not wait for the callback. Adding is
				// refused with a toast once isUpToMaxSize reports the limit.
				frequentIcon.setText(R.string.icon_font_xingbiao);
				showToast(getString(R.string.unset_frequently_department));
			} else {
				if (!ServiceManager.getInstance().getContactManager().isUpToMaxSize(orgId, departmentId)) {
					ServiceManager
							.getInstance()
							.getContactManager()
							.addFreDepart(
									new BranchVo(orgId, departmentId, name),
									new OrgStructFrequVersionSaver(this, this));
					frequentIcon.setText(R.string.icon_font_xingbiaoxuanzhong);
					showToast(getString(R.string.set_frequently_department));
				} else {
					showToast(getString(R.string.over_max_frequent_department_size));
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (!fragmentStack.isEmpty()) {
			// Popping the last entry returns to the root level, so the star is hidden before
			// refreshDepartmentState checks it again.
			if (fragmentStack.size() == 1) {
				if (isDepartment) {
					isDepartment = false;
					frequentIcon.setVisibility(View.GONE);
				}
			}
			OrgStructFragment fragment = fragmentStack.pop();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.content, fragment).commitAllowingStateLoss();
			String title = titleStack.pop();
			titleView.setText(title);
			departmentStack.pop();
			// With [0, 5], the pop removes 5 and peek returns 0. The stack never empties here,
			// because the root entry pushed in onCreate is never popped.
			long lastDepartment = departmentStack.peek();
			refreshDepartmentState(lastDepartment);
			this.departmentId = lastDepartment;
			// The restored title also becomes the name that later star toggles store in BranchVo.
			this.name = title;
		} else {
			super.onBackPressed();
		}
	}

}
