/*
 * Screen where the user picks which organisations should use a given e-mail address. start passes
 * the address and the list of unbound organisations as intent extras. onCreate reads them back,
 * shows the save view and fills the list through OrgSelectAdapter. Saving hands the work to
 * ModifyEmailTask, which reads accountManager, orgAdapter and mailAddress directly; all three are
 * set in onCreate before save can be tapped.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.OrgSelectAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.List;

public class SelectOrgForLoginActivity extends MailBaseActivity {
    @Bind(R.id.select_list)
    ListView select_list;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.save)
    TextView save;
    private List<OrgAndBranchVO> unBindOrgList;
    MailManager accountManager;
    OrgSelectAdapter orgAdapter;
    String mailAddress;


    public static void start(Activity context, String mail, List<OrgAndBranchVO> list) {
        Intent i = new Intent(context, SelectOrgForLoginActivity.class);
        // Because of this cast, the list passed in must be Serializable at runtime, or a
        // ClassCastException is thrown before the activity starts.
        i.putExtra("unBindOrgList", (Serializable) list);
        i.putExtra("mail", mail);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_setting);
        ButterKnife.bind(this);
        this.initBack();
        save.setVisibility(View.VISIBLE);
        mailAddress = getIntent().getStringExtra("mail");
        // The cast of this extra is unchecked. A missing extra yields null, which is handed to the
        // adapter as is.
        unBindOrgList = (List<OrgAndBranchVO>) getIntent().getSerializableExtra("unBindOrgList");
        accountManager = MailManager.getInstance();
        orgAdapter = new OrgSelectAdapter(this, unBindOrgList);
        select_list.setAdapter(orgAdapter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.save)
    void save() {
        DataClick.onEvent(808);
        com.umeng.analytics.MobclickAgent.onEvent(this, "email_bindingpage_applybutton_click");
        submitTask("modifyUserEmail", new ModifyEmailTask(this));
    }
}
