/*
 * Lists the organizations returned by AccountManager.getAuthOrgs and lets the user bind a mail
 * address to one. Tapping an org with no recorded address starts a background bind task. Tapping
 * one that has a recorded address opens MailSelectActivity for a result. The address chosen there
 * comes back through onActivityResult into orgEmailMap, keyed by org id. The map is an in-memory
 * field, so its records last only as long as this activity instance.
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

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.BindOrgAdapter;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindOrgSelectActivity extends MailBaseActivity implements
		AdapterView.OnItemClickListener {
	public final static int SELECT_MODE_1 = 1;
	public final static int SELECT_MODE_2 = 2;
	public final static int SELECT_MODE_3 = 3;
	public final static int SELECT_MODE_4 = 4;
	@Bind(R.id.select_list)
	ListView select_list;
	@Bind(R.id.title)
	TextView title;
	private BindOrgAdapter orgAdapter;
	/**
	 * Maps org id to the chosen address; it is filled only by onActivityResult.
	 */
	private Map<Long, String> orgEmailMap= new HashMap<Long, String>();

	public static void start(Activity context) {
		Intent it = new Intent(context, BindOrgSelectActivity.class);
		// Records the entry in two analytics channels before the screen opens.
		DataClick.onEvent(516);
		com.umeng.analytics.MobclickAgent.onEvent(context, "emailbindingenterprise_click");
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bind_org_setting);
		ButterKnife.bind(this);
		initBack();
		List<OrgAndBranchVO> orgs = AccountManager.getInstance().getAuthOrgs();
		// A null org list becomes an empty list, so the adapter always gets a list to show.
		if (orgs == null) {
			orgs = new ArrayList<OrgAndBranchVO>();
		}
		orgAdapter = new BindOrgAdapter(this, orgs);
		select_list.setAdapter(orgAdapter);
		select_list.setOnItemClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		BindOrgAdapter adapt = (BindOrgAdapter) parent.getAdapter();
		OrgAndBranchVO vo = adapt.getOrg(position);
		long orgId = vo.organizationVo.id;
		String mail = orgEmailMap.get(vo.organizationVo.id);
		// The left test holds whenever mail is not the empty string, and mail == null then
		// decides. So this branch runs exactly when the map has no entry for the org. An empty
		// string recorded for the org goes to the selector with that empty value.
		if(!"".equals(mail)&&mail == null){
			bindOrg(orgId);
		}else {
			MailSelectActivity.start(this, mail, orgId);
		}
	}
	private void bindOrg(long orgId) {
		submitTask("", new MyOrgEmailTask(this, orgId));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10000 is the request code MailSelectActivity.start passes to startActivityForResult, so
		// results from that screen are the ones stored. A result without an orgId extra is stored
		// under -1.
		if (Activity.RESULT_OK == resultCode && requestCode == 10000) {
			long orgId = data.getLongExtra("orgId", -1);
			String mail = data.getStringExtra("mail");
			orgEmailMap.put(orgId, mail);//保存绑定记录
		}
	}
}
