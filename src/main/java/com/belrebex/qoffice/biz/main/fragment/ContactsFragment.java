/*
 * Drives the contacts tab: a list of frequent contacts, a header of fixed entries plus one row per
 * company the user belongs to with its departments, and a footer for adding frequent contacts. The
 * company list is loaded from the cache when the view is built, from the database on each resume
 * through ContactsOrgCallback, and from MyOrgEvent. renderOrgList rebuilds the company rows,
 * showing the user's own and frequent departments per company, and drops from the frequent set any
 * department the user already belongs to. onClick handles fixed entries by view id; department and
 * frequent-contact clicks go to separate listener classes.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.event.AppListChangedEvent;
import com.belrebex.framework.event.FrequentContactsChangedEvent;
import com.belrebex.framework.event.FrequentDepartmentChangedEvent;
import com.belrebex.framework.event.MyOrgEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.contacts.InviteActivity;
import com.belrebex.qoffice.biz.contacts.MyGroupActivity;
import com.belrebex.qoffice.biz.contacts.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.FrequentUserAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.AddressBookActivity;
import com.belrebex.qoffice.biz.contacts.publicservice.PublicServiceActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.MatchContactsActivity;
import com.belrebex.qoffice.biz.friends.MyFriendsActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgressSingle;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code whose OK result onActivityResult turns into a one-to-one meeting with the
     * returned user.
     */
    public static final int REQUEST_UMEETING = 111;
    /**
     * Taken once in onCreate; the adapter shows this same list, so FrequentContactsChangedEvent
     * redraws it with notifyDataSetChanged.
     */
    List<FrequentUserVo> frequentUsers;
    Context context;
    ListView listView;
    ListDialog progressDialog2;
    private FrequentUserAdapter contactsAdapter;
    private LayoutInflater inflater;
    private LinearLayout companyLayout;
    private LinearLayout addLayout;
    /**
     * Points at the department container of the company row being built. renderOrgList resets it
     * for each company before addDepartmentViews appends into it.
     */
    private LinearLayout departmentLayout;
    private View addressBookLayout;
    private View rolodexLayout;
    private View footerLine;
    private View searchView;
    View inviteLayout;
    View inviteDivider;

    /**
     * Upper limit passed to the person selector when adding frequent contacts.
     */
    public static final int MAX_SELECT_COUNT = 50;

    /** 我的公司及部门 */
    List<OrgAndBranchVO> orgList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so events can come before views exist; the
        // MyOrgEvent and AppListChangedEvent handlers check for views first.
        EventBus.getDefault().register(this);
        frequentUsers = ServiceManager.getInstance().getFrequentContactsManager().getFrequentList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_contacts, container, false);
        context = getActivity();
        // Kept for renderOrgList and addDepartmentViews, which inflate company and department rows
        // later.
        this.inflater = inflater;
        initViews(view, inflater);
        return view;
    }

    /** 初始化控件 */
    private void initViews(View view, LayoutInflater inflater) {
        searchView = view.findViewById(R.id.search);
        searchView.setOnClickListener(this);
        view.findViewById(R.id.add_friends).setOnClickListener(this);

        // Footer and header are added as non-selectable rows before setAdapter.
        LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.contacts_footer, null);
        addLayout = (LinearLayout) footerView.findViewById(R.id.add_layout);
        footerLine = footerView.findViewById(R.id.line);
        addLayout.setOnClickListener(this);

        LinearLayout headView = (LinearLayout) inflater.inflate(R.layout.contacts_head, null);
        // 公司列表（包括部门）为动态添加项，因此不在这里进行点击事件的监听
        companyLayout = (LinearLayout) headView.findViewById(R.id.company_layout);

        headView.findViewById(R.id.service_phone_layout).setOnClickListener(this);
        headView.findViewById(R.id.contacts_my_group).setOnClickListener(this);
        headView.findViewById(R.id.contacts_my_friends).setOnClickListener(this);

        inviteDivider = headView.findViewById(R.id.invite_divide);
        inviteLayout = headView.findViewById(R.id.invite_layout);
        inviteLayout.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.listview);
        contactsAdapter = new FrequentUserAdapter(context, frequentUsers);
        // Called after footerLine is found, so the divider matches the starting state of the
        // frequent list.
        updateFooterVisibility();

        listView.addHeaderView(headView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(contactsAdapter);

        addressBookLayout = headView.findViewById(R.id.address_book_layout);
        addressBookLayout.setOnClickListener(this);

        rolodexLayout = headView.findViewById(R.id.rolodex_layout);
        rolodexLayout.setOnClickListener(this);

        // The card holder entry shows only while the app center's haveApp check passes;
        // AppListChangedEvent repeats this check later.
        if (ServiceManager.getInstance().getAppCenterManager().haveApp("8")) {
            rolodexLayout.setVisibility(View.VISIBLE);
        } else {
            rolodexLayout.setVisibility(View.GONE);
        }

        // 获取我的公司列表
        loadOrgFromCache();
        setListeners();
    }

    private void updateFooterVisibility() {
        // Hides the divider above the add entry when there are no frequent contacts, null
        // included.
        if (frequentUsers == null || frequentUsers.size() == 0) {
            footerLine.setVisibility(View.GONE);
        } else {
            footerLine.setVisibility(View.VISIBLE);
        }
    }

    /** 从db中获取我的公司列表 */
    @Override
    public void onResume() {
        super.onResume();
        loadOrgFromDb();
    }

    private void loadOrgFromDb() {
        ServiceManager.getInstance().getContactManager().getMyOrgFromDB(new ContactsOrgCallback(this, getActivity()));
    }

    private void loadOrgFromCache() {
        List<OrgAndBranchVO> orgAndBranchVOs = ServiceManager.getInstance().getContactManager().getMyOrgFromCache();
        // A null cache leaves the current list and rows as they are. Otherwise the contents are
        // replaced while orgList stays the same object.
        if (orgAndBranchVOs != null) {
            orgList.clear();
            orgList.addAll(orgAndBranchVOs);
            renderOrgList(orgList);
        }
    }

    /**
     * Rebuilds the company rows. A null or empty list leaves the old rows on screen, since views
     * are removed only when there is at least one company. The frequent-department list is fetched
     * once and shared across companies, so a department removed while handling one company stays
     * removed for the rest.
     */
    void renderOrgList(List<OrgAndBranchVO> orgs) {
        List<BranchVo> freList = ServiceManager.getInstance().getContactManager().getFreqDepartList();
        if (orgs != null && orgs.size() > 0) {
            // 先清除原有的列表项
            companyLayout.removeAllViews();
            // Example: company id 5 has own departments b1 and b2, and the frequent list holds b2,
            // b7 of company 5 and b9 of company 6. b1 and b2 show as my departments. b2 is dropped
            // from the frequent list and removeFreDepart is called for it. b7 shows as frequent,
            // and b9 is skipped here by the org id filter and shown under company 6.
            for (int i = 0; i < orgs.size(); i++) {
                final OrgAndBranchVO org = orgs.get(i);

                LinearLayout companyItem = (LinearLayout) inflater.inflate(R.layout.company_item, null);
                View companyItemLayout = companyItem.findViewById(R.id.company_item_layout);
                companyItemLayout.setTag(org);
                companyItemLayout.setOnClickListener(this);
                TextView companyTv = (TextView) companyItem.findViewById(R.id.company_tv);
                companyTv.setText(org.organizationVo.name);
                // Must be set before either addDepartmentViews call, since that method appends
                // into this field.
                departmentLayout = (LinearLayout) companyItem.findViewById(R.id.department_layout);
                List<BranchVo> branchs = org.branchVos;
                if (branchs != null && branchs.size() > 0) {
                    addDepartmentViews(org.organizationVo.id, branchs, false);
                    // 保存我的部门
                    ServiceManager.getInstance().getContactManager().addMyDepartment(branchs);
                }

                // Own departments are matched against frequent ones with contains and remove, so
                // BranchVo's equals decides what counts as the same department.
                if (freList != null && freList.size() > 0) {
                    if (branchs != null) {
                        for (int m = 0; m < branchs.size(); m++) {

                            if (freList.contains(branchs.get(m))) {
                                freList.remove(branchs.get(m));
                                ServiceManager.getInstance().getContactManager().removeFreDepart(branchs.get(m), false, new FrequentDepartmentVersionCallback(this, getActivity()));
                            }
                        }
                    }
                    // Runs even when the company has no own departments, because the list is
                    // filtered by company id inside.
                    addDepartmentViews(org.organizationVo.id, freList, true);
                }

                TextView managerTv = (TextView) companyItem.findViewById(R.id.company_manager);
                final long orgId = org.organizationVo.id;
                // Admins see a manage label wired to ContactsManageClickListener, and the arrow is
                // hidden; others see the arrow instead.
                if (AccountManager.getInstance().isOrgAdmin(orgId, AccountManager.getInstance().getUserId())) {
                    managerTv.setVisibility(View.VISIBLE);
                    companyItem.findViewById(R.id.company_arrow).setVisibility(View.GONE);
                    managerTv.setOnClickListener(new ContactsManageClickListener(this, org));
                } else {
                    managerTv.setVisibility(View.GONE);
                    companyItem.findViewById(R.id.company_arrow).setVisibility(View.VISIBLE);
                }

                //去掉最后一项的footer
                if (i == orgs.size() - 1) {
                    companyItem.findViewById(R.id.footer).setVisibility(View.GONE);
                }

                companyLayout.addView(companyItem);
            }
        }
    }

    /**
     * Appends one row per branch whose orgId equals id, labelled as frequent or as the user's own
     * department; branches of other companies are skipped. Each row carries its BranchVo as a tag
     * for DepartmentClickListener.
     */
    private void addDepartmentViews(long id, List<BranchVo> branchs, boolean isFrequent) {
        for (BranchVo branch : branchs) {
            if (branch.orgId == id) {
                LinearLayout departmentItem = (LinearLayout) inflater.inflate(R.layout.company_department_item, null);
                TextView departmentTv = (TextView) departmentItem.findViewById(R.id.department_tv);
                TextView departmentDesc = (TextView) departmentItem.findViewById(R.id.department_desc);
                if (isFrequent) {
                    departmentDesc.setText(getString(R.string.frequent_department));
                } else {
                    departmentDesc.setText(getString(R.string.my_department));
                }
                departmentTv.setText(branch.name);
                departmentLayout.addView(departmentItem);
                departmentItem.setTag(branch);
                // 部门的点击事件监听
                departmentItem.setOnClickListener(new DepartmentClickListener(this, isFrequent));

            }
        }
    }

    private void setListeners() {
        // Taps and long presses on frequent contacts go to separate listener classes that hold
        // this fragment.
        listView.setOnItemClickListener(new FrequentUserClickListener(this));
        listView.setOnItemLongClickListener(new FrequentUserLongClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, ending the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Ids with no case here fall through and do nothing.
        switch (v.getId()) {
            case R.id.search:
                MobclickAgent.onEvent(getActivity(), "homepage_search_click");
                startActivity(new Intent(getActivity(), SearchActivity.class));
                // 搜索
                com.belrebex.framework.service.file.DataClick.onEvent(302);
                break;
            case R.id.add_friends:
                MobclickAgent.onEvent(getActivity(), "addfriend_click");
                // 跳转手机匹配
                MatchContactsActivity.start(getActivity());
                break;
            case R.id.add_layout:// 添加常用联系人
                MobclickAgent.onEvent(context, "addcommoncontacts_click");
                com.belrebex.framework.service.file.DataClick.onEvent(309);
                // Builds one UserVo per current frequent contact holding only its uid, and passes
                // them to the selector with 3 and MAX_SELECT_COUNT; a null or empty list sends an
                // empty one.
                List<UserVo> list = new ArrayList<>();
                if (frequentUsers != null && frequentUsers.size() > 0) {
                    for (FrequentUserVo vo : frequentUsers) {
                        UserVo u = new UserVo();
                        u.uid = Long.valueOf(vo.uid);
                        list.add(u);
                    }
                }
                SelectPersonActivity.startWithCount(getActivity(), 3, MAX_SELECT_COUNT, list);
                break;
            case R.id.company_item_layout:// 公司点击
                MobclickAgent.onEvent(context, "company_click");
                DataClick.onEvent(303);
                // The tag was set to the company's OrgAndBranchVO in renderOrgList; its id, name
                // and own departments go to the org structure screen.
                OrgAndBranchVO orgVo = (OrgAndBranchVO) v.getTag();
                Intent intent = new Intent(context, OrgStructActivity.class);
                intent.putExtra("orgId", orgVo.organizationVo.id);
                intent.putExtra("name", orgVo.organizationVo.name);
                intent.putExtra("myDepartment", (Serializable) orgVo.branchVos);
                startActivity(intent);
                break;
            case R.id.address_book_layout:// 通讯录
                MobclickAgent.onEvent(context, "mobilephone_click");
                com.belrebex.framework.service.file.DataClick.onEvent(306);
                Intent addressBookIntent = new Intent(getActivity(), AddressBookActivity.class);
                startActivity(addressBookIntent);
                break;
            case R.id.contacts_my_friends:// 我的好友
                MyFriendsActivity.start(getActivity());
                MobclickAgent.onEvent(getActivity(), "contactstab_myfriend_click");
                DataClick.onEvent(335);
                break;
            case R.id.contacts_my_group:// 我的圈组
                MobclickAgent.onEvent(context, "grouplist_click");
                DataClick.onEvent(305);
                MyGroupActivity.start(getActivity());
                break;
            case R.id.rolodex_layout:// 名片夹
                MobclickAgent.onEvent(context, "addresslist_namecard_click");
                DataClick.onEvent(308);
                RolodexMainActivity.start(getActivity());
                break;

            case R.id.service_phone_layout:// 服务电话
                MobclickAgent.onEvent(context, "publicservice_click");
                DataClick.onEvent(307);
                PublicServiceActivity.start(getActivity());
                break;
            case R.id.invite_layout:

                InviteActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A missing userVo extra ends handling without starting the
        // meeting.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_UMEETING:
                UserVo userVo = (UserVo) data.getSerializableExtra("userVo");
                if (userVo == null) {
                    return;
                }
                // The uid is passed as a string by concatenation.
                UmeetingInProgressSingle.startActivity(getActivity(), "" + userVo.uid, userVo.name, userVo.mobile);
                break;
        }

    }

    /**
     * Removes the contact by uid through the frequent contacts manager; the outcome goes to
     * ContactsEmptyCallback.
     */
    void deleteFrequent(FrequentUserVo frequentUserVo) {
        ServiceManager.getInstance().getFrequentContactsManager().delFrequentContacts(frequentUserVo.uid, new ContactsEmptyCallback(this, context));
    }


    /**
     * A successful org load replaces the whole org list and redraws it. A failed load keeps the
     * current rows, and a load before the views exist is left to the cache read in onCreateView.
     */
    public void onEventMainThread(MyOrgEvent event) {
        if (event.success && companyLayout != null) {
            orgList.clear();
            orgList.addAll(event.orgs);
            renderOrgList(orgList);
        }
    }


    /**
     * Redraws from the stored orgList instead of reloading, so the frequent-department lookup
     * inside renderOrgList picks up the change; with an empty orgList nothing is redrawn.
     */
    public void onEventMainThread(FrequentDepartmentChangedEvent event) {
        renderOrgList(orgList);
    }


    public void onEventMainThread(AppListChangedEvent event) {
        // rolodexLayout is null until the views are built; after that, the same haveApp check as
        // in initViews decides its visibility.
        if (null != rolodexLayout) {
            if (ServiceManager.getInstance().getAppCenterManager().haveApp("8")) {
                rolodexLayout.setVisibility(View.VISIBLE);
            } else {
                rolodexLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter wraps frequentUsers, so a redraw shows the changed list. The footer divider is
     * rechecked because the list may have become empty or non-empty.
     */
    public void onEventMainThread(FrequentContactsChangedEvent event) {
        if (contactsAdapter != null) {
            contactsAdapter.notifyDataSetChanged();
        }
        updateFooterVisibility();
    }
}
