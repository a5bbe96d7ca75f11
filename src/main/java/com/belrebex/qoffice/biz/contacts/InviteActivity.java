/*
 * Shows the members of one authorized organization who are not yet active, with a letter index
 * beside the list and a switch button for picking another organization. The chosen organization id
 * lives in orgId and is persisted under the preference key invite_orgid, so the last choice is
 * reused on the next start. setupViews settles the id; loadUnactiveUsers then updates the title,
 * disables the switch and asks the contact manager for the users, handing results to
 * InviteDataCallback. showDialog builds the organization picker, whose listener receives the
 * matching CompanyVo list.
 */
package com.belrebex.qoffice.biz.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.common.CompanyVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.adapter.InviteAdapter;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.qoffice.widget.letter.LetterIndex;
import com.belrebex.qoffice.widget.letter.LetterView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请
 *
 */
public class InviteActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitleView;

    @Bind(R.id.listview)
    ListView mListView;

    @Bind(R.id.letter)
    LetterView mLetterView;

    @Bind(R.id.action_switch)
    View mSwichView;

    @Bind(R.id.no_record_emptyview)
    View mEmptyView;

    /**
     * Organizations from AccountManager; when null, the switch button is hidden.
     */
    List<OrgAndBranchVO> authOrgs;
    /**
     * Id of the organization being shown; 0 means none is chosen, and then no load starts.
     */
    long orgId;

    /**
     * The same list instance is handed to LetterIndex and InviteAdapter, so it has to be changed
     * in place rather than replaced for both of them to see new users.
     */
    List<UserVo> users = new ArrayList<UserVo>();
    InviteAdapter adapter;
    LetterIndex letterIndex;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        initBack();
        setupViews();
    }

    private void setupViews() {

        mListView.setEmptyView(mEmptyView);

        letterIndex = new LetterIndex(users);
        adapter = new InviteAdapter(this, users, letterIndex);
        mListView.setAdapter(adapter);

        mLetterView.setLetterIndex(letterIndex);
        mLetterView.bindListView(mListView, null);
        mLetterView.setOnTouchingLetterChangedListener(new InviteLetterListener(this));

        // A stored id of 0 counts as no choice; with at least one organization the first one's id
        // is taken and saved, so a later start reads it back.
        orgId = PreferenceStore.getInstance().getLong("invite_orgid");
        authOrgs = AccountManager.getInstance().getAuthOrgs();
        if (authOrgs != null) {
            if (authOrgs.size() > 0 && orgId == 0) {
                orgId = authOrgs.get(0).organizationVo.id;
                PreferenceStore.getInstance().putLong("invite_orgid", orgId);
            }
            // The switch stays visible for an empty, non-null list, where showDialog then returns
            // at once.
            if (authOrgs.size() == 1) {
                mSwichView.setVisibility(View.GONE);
            }
        } else {
            mSwichView.setVisibility(View.GONE);
        }

        if (orgId != 0) {
            loadUnactiveUsers();
            adapter.setOrgId(orgId);
        }

    }

    private void updateTitle() {

        // With ids 5 and 8 in authOrgs and orgId 8, the title shows organization 8's name through
        // current_company; if no id matches, the name is left empty, and with one organization the
        // title is hidden.
        if (authOrgs.size() > 1) {
            mTitleView.setVisibility(View.VISIBLE);

            String currentName = "";
            for (OrgAndBranchVO authOrg : authOrgs) {
                if (authOrg.organizationVo != null && authOrg.organizationVo.id == orgId) {
                    currentName = authOrg.organizationVo.name;
                }
            }
            mTitleView.setText(getString(R.string.current_company, currentName));
        } else {
            mTitleView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.action_switch)
    void showDialog() {

        if (authOrgs == null || authOrgs.size() <= 0) {
            return;
        }

        // companies and orgNames are filled in the same order, only from organizations with isAuth
        // set, so position i in the dialog list matches companies.get(i).
        List<CompanyVo> companies = new ArrayList<CompanyVo>();
        List<String> orgNames = new ArrayList<String>();
        String currentName = "";
        for (OrgAndBranchVO authOrg : authOrgs) {
            if (authOrg.organizationVo != null && authOrg.organizationVo.isAuth) {
                if (authOrg.organizationVo.id == orgId) {
                    currentName = authOrg.organizationVo.name;
                }
                CompanyVo company = new CompanyVo();
                company.setOrgId(authOrg.organizationVo.id);
                company.setOrgName(authOrg.organizationVo.name);
                companies.add(company);
                orgNames.add(authOrg.organizationVo.name);
            }

        }
        ListDialog dialog = new ListDialog(this, orgNames);
        // The current organization is marked only when it is among the isAuth ones.
        if (!TextUtils.isEmpty(currentName)) {
            dialog.setSelectedText(currentName);
        }
        dialog.setOnItemClickListener(new InviteCompanySelectListener(this, dialog, companies));
        dialog.show();

    }

    final void loadUnactiveUsers() {
        showProgressDialog();
        updateTitle();
        // Disabled before the request so no other organization can be picked while it runs;
        // nothing in this method turns it back on.
        mSwichView.setEnabled(false);
        ServiceManager.getInstance().getContactManager().getUnActiveUser(orgId, new InviteDataCallback(this, this));
    }

}
