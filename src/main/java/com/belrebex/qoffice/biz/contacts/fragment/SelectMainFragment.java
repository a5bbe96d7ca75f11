/*
 * Builds the root page of the contact picker: a list header with entry rows for address book,
 * rolodex, groups and friends plus one block per organization with its departments, above a list
 * of frequent contacts. A tap on a company row, a header entry or a frequent contact becomes a
 * ContactSelectEvent posted on the default EventBus, carrying an organization, a show flag or a
 * user. Organizations come from the contact manager's cache or, when the cache is empty, are
 * requested from the database with an OrgListCallback. selectScene decides which entries are
 * visible and whether frequent contacts are listed.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.OrgViewItem;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.adapter.ContactListAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectMainFragment extends SelectBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Organizations read from the cache in initView; null or empty means the database load was
     * started instead.
     */
    List<OrgAndBranchVO> orgList;
    private ListView listView;
    private ContactListAdapter adapter;
    /**
     * Filled in onCreate, which runs before onCreateView builds the adapter from this list.
     */
    private List<OrgViewItem> viewItems = new ArrayList<>();
    private LinearLayout companyLayout;
    private LinearLayout departmentLayout;
    private View myFriendsView;
    private View addressBookView;
    private View rolodexView;
    private View myGroupView;
    private View commonContactLayout;

    public static SelectMainFragment newInstance() {
        SelectMainFragment fragment = new SelectMainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // frequent contacts are not shown for these scenes
        if (selectScene != 12 && selectScene != 3
                && selectScene != 13
                && selectScene != 18
                && !AppHelper.isMobileType(selectScene)) {
            List<FrequentUserVo> frequentUserVoList = ServiceManager.getInstance().getFrequentContactsManager().getFrequentList();
            // viewItems is cleared only when frequent contacts exist; with an empty frequent list
            // it keeps whatever it held.
            if (frequentUserVoList.size() > 0) {
                viewItems.clear();
                for (FrequentUserVo fuv : frequentUserVoList) {
                    OrgViewItem orgViewItem = new OrgViewItem();
                    orgViewItem.type = 2;
                    orgViewItem.userVo = fuv.getUserVo();
                    viewItems.add(orgViewItem);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_users, container, false);
        initView(view);
        return view;
    }

    private void initView(View parentView) {
        // The header is a separate layout added to the list as a header view, so list positions
        // are offset by the header count.
        LinearLayout rootView = (LinearLayout) View.inflate(getActivity(), R.layout.contacts_select_head, null);

        companyLayout = (LinearLayout) rootView.findViewById(R.id.company_layout);

        listView = (ListView) parentView.findViewById(R.id.listview);
        adapter = new ContactListAdapter(getActivity(), viewItems, initialUsers, excludedUsers, selectType, selectScene);
        // The header is added before setAdapter and passed as not selectable, so it does not act
        // as a list item.
        listView.addHeaderView(rootView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        addressBookView = rootView.findViewById(R.id.address_book);
        rootView.findViewById(R.id.address_book_layout).setOnClickListener(this);

        rolodexView = rootView.findViewById(R.id.rolodex);
        rootView.findViewById(R.id.rolodex_layout).setOnClickListener(this);

        myGroupView = rootView.findViewById(R.id.my_group);
        rootView.findViewById(R.id.contacts_my_group).setOnClickListener(this);

        myFriendsView = rootView.findViewById(R.id.my_friends);
        rootView.findViewById(R.id.contacts_my_friends).setOnClickListener(this);
        commonContactLayout = rootView.findViewById(R.id.common_contact_layout);
        // Cached organizations are drawn at once; otherwise the database load runs with a callback
        // bound to this fragment.
        orgList = ServiceManager.getInstance().getContactManager().getMyOrgFromCache();
        if (orgList != null && orgList.size() > 0) {
            showOrgs(orgList);
        } else {
            ServiceManager.getInstance().getContactManager().getMyOrgFromDB(new OrgListCallback(this, getActivity()));
        }

        // Runs last because updateVisibility uses the header view fields assigned above.
        updateVisibility(rootView);
    }

    /**
     * Rebuilds companyLayout from the given organizations; a null or empty list leaves the
     * existing views untouched. Each organization gets a company row tagged with its
     * OrgAndBranchVO, then its own branches, then the frequent branches that belong to it.
     */
    void showOrgs(List<OrgAndBranchVO> list) {
        List<BranchVo> branchVos;
        List<BranchVo> frequentBranchVos = ServiceManager.getInstance().getContactManager().getFreqDepartList();
        if (list != null && list.size() > 0) {
            companyLayout.removeAllViews();
            int count = 0;
            for (OrgAndBranchVO orgAndBranch : list) {
                LinearLayout view = (LinearLayout) View.inflate(getActivity(), R.layout.company_item, null);
                View companyItem = view.findViewById(R.id.company_item_layout);
                companyItem.setTag(orgAndBranch);
                companyItem.setOnClickListener(this);
                TextView companyTv = (TextView) view.findViewById(R.id.company_tv);
                companyTv.setText(orgAndBranch.organizationVo.name);

                // departmentLayout is a field reassigned for each organization, and addDepartments
                // writes into it, so both addDepartments calls must follow this assignment within
                // the same iteration.
                departmentLayout = (LinearLayout) view.findViewById(R.id.department_layout);

                branchVos = orgAndBranch.branchVos;
                if (branchVos != null && branchVos.size() > 0) {
                    addDepartments(orgAndBranch.organizationVo.id, branchVos, false);
                }
                if (frequentBranchVos != null && frequentBranchVos.size() > 0) {
                    addDepartments(orgAndBranch.organizationVo.id, frequentBranchVos, true);
                }
                TextView managerTv = (TextView) view.findViewById(R.id.company_manager);
                managerTv.setVisibility(View.GONE);
                companyLayout.addView(view);

                count++;
                // count equals list.size() only on the last iteration, e.g. on the third of three
                // organizations, so only the last row loses its footer divider.
                if (count == list.size()) {
                    View footerLine = view.findViewById(R.id.footer);
                    footerLine.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Adds a department row to the current departmentLayout for each branch whose orgId matches.
     * The frequent list covers all organizations, so this filter puts each frequent branch under
     * its own organization only. Each row is tagged with its BranchVo and handled by a
     * BranchClickListener.
     */
    private void addDepartments(long orgId, List<BranchVo> branchVos, boolean isFrequent) {
        for (BranchVo branchVo : branchVos) {
            if (branchVo.orgId == orgId) {
                LinearLayout layout2 = (LinearLayout) View.inflate(getActivity(), R.layout.company_department_item, null);
                TextView depTv = (TextView) layout2.findViewById(R.id.department_tv);
                TextView depDesc = (TextView) layout2.findViewById(R.id.department_desc);
                // The description text marks frequent departments apart from the user's own
                // departments.
                if (isFrequent) {
                    depDesc.setText(getString(R.string.frequent_department));
                } else {
                    depDesc.setText(getString(R.string.my_department));
                }
                depTv.setText(branchVo.name);
                departmentLayout.addView(layout2);
                layout2.setTag(branchVo);
                layout2.setOnClickListener(new BranchClickListener(SelectMainFragment.this));
            }
        }
    }

    /**
     * Rules run in order and later ones win: address book and rolodex start hidden; mobile scenes
     * hide friends, groups and common contacts; scenes 12 and 3 hide common contacts; email scenes
     * show address book and rolodex but hide groups and common contacts; without app "8" the
     * rolodex is hidden; scene 18 hides friends, rolodex, common contacts and groups.
     */
    private void updateVisibility(View rootView) {
        addressBookView.setVisibility(View.GONE);
        rolodexView.setVisibility(View.GONE);
        if (AppHelper.isMobileType(selectScene)) {
            myFriendsView.setVisibility(View.GONE);
            myGroupView.setVisibility(View.GONE);
            commonContactLayout.setVisibility(View.GONE);
        }

        if (selectScene == 12 || selectScene == 3) {
            commonContactLayout.setVisibility(View.GONE);
        }

        if (AppHelper.isEmailType(selectScene)) {
            commonContactLayout.setVisibility(View.GONE);
            myGroupView.setVisibility(View.GONE);
            addressBookView.setVisibility(View.VISIBLE);
            rolodexView.setVisibility(View.VISIBLE);
        }


        if (!ServiceManager.getInstance().getAppCenterManager().haveApp("8")) {
            if (rolodexView.getVisibility() == View.VISIBLE) {
                rolodexView.setVisibility(View.GONE);
            }
        }

        if (selectScene == 18) {
            myFriendsView.setVisibility(View.GONE);
            if (rolodexView.getVisibility() == View.VISIBLE) {
                rolodexView.setVisibility(View.GONE);
            }
            commonContactLayout.setVisibility(View.GONE);
            myGroupView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header, so the header count is subtracted; e.g. with one header,
        // position 3 maps to viewItems index 2, and an index outside viewItems is ignored.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < viewItems.size()) {
            OrgViewItem orgViewItem = viewItems.get(index);
            UserVo uv = orgViewItem.userVo;
            EventBus.getDefault().post(new ContactSelectEvent(uv));
        }
    }

    /**
     * Package access lets other classes in this package post a branch selection; only the branch
     * field of the event is set.
     */
    void postBranchEvent(BranchVo branchVo) {
        ContactSelectEvent event = new ContactSelectEvent();
        event.branch = branchVo;
        EventBus.getDefault().post(event);
    }

    private void postOrgEvent(OrganizationVo organizationVo) {
        ContactSelectEvent event = new ContactSelectEvent();
        event.organization = organizationVo;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each branch below posts one event: a company row sends its organization taken from the tag,
     * and each header entry sends an event with exactly one show flag set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.layout.company_department_item:
                BranchVo branchVo = (BranchVo) v.getTag();
                postBranchEvent(branchVo);
                break;

            case R.id.company_item_layout:
                OrgAndBranchVO orgAndBranch = (OrgAndBranchVO) v.getTag();
                postOrgEvent(orgAndBranch.organizationVo);
                break;

            case R.id.address_book_layout: {
                ContactSelectEvent event = new ContactSelectEvent();
                event.showPhone = true;
                EventBus.getDefault().post(event);
            }
            break;

            case R.id.contacts_my_friends: {
                ContactSelectEvent event = new ContactSelectEvent();
                event.showFriend = true;
                EventBus.getDefault().post(event);
            }
            break;

            case R.id.contacts_my_group: {
                ContactSelectEvent event = new ContactSelectEvent();
                event.showGroup = true;
                EventBus.getDefault().post(event);
            }
            break;

            case R.id.rolodex_layout: {
                ContactSelectEvent event = new ContactSelectEvent();
                event.showRolodex = true;
                EventBus.getDefault().post(event);
            }
            break;
            // Ids not listed post nothing.
            default:
                break;
        }
    }

    @Override
    public void onFragmentChanged() {
        // The adapter is null before onCreateView, so calls made earlier only skip the redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
