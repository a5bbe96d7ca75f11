/*
 * Lists the branches and users under one organization and department for picking, with an optional
 * select-all box. onCreate reads the ids and queries the contact manager, and onOrgItemsLoaded
 * turns the loaded branches and users into typed rows and refreshes. Row taps post a
 * ContactSelectEvent carrying a branch, user or organization, and postSelection posts a bulk add
 * or removal of the listed users. items feeds the adapter, while users holds only the user rows
 * for the select-all logic.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.event.ContactsLoadedEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrgViewItem;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.adapter.ContactListAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private long orgId;
    private long departmentId;

    private ListView listView;
    private CheckBox selectAllBox;
    private View checkboxLayout;

    private List<OrgViewItem> items = new ArrayList<>();

    private List<UserVo> users = new ArrayList<>();
    private List<UserVo> checkedUsers = new ArrayList<>();

    private ContactListAdapter adapter;

    /**
     * The ids travel in the argument bundle, which onCreate reads back; both default to 0 when the
     * bundle is missing.
     */
    public static SelectContactsFragment newInstance(long orgId, long departmentId) {
        SelectContactsFragment fragment = new SelectContactsFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("departmentId", departmentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            orgId = getArguments().getLong("orgId", 0);
            departmentId = getArguments().getLong("departmentId", 0);
        }

        ServiceManager
                .getInstance()
                .getContactManager()
                .queryOrgItems(orgId, departmentId, new ContactsLoadCallback(this, getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contacts, container, false);

        listView = (ListView) view.findViewById(R.id.listview);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        selectAllBox = (CheckBox) view.findViewById(R.id.check_box);

        adapter = new ContactListAdapter(getActivity(), items, initialUsers, excludedUsers, selectType, selectScene);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        selectAllBox.setOnClickListener(new ContactsClickListener(this));

        // Rows loaded before the view existed are already in items and users, so this first call
        // shows the box and its state for them; otherwise the box stays hidden while users is
        // empty.
        updateCheckState();

        return view;
    }

    /**
     * With the box ticked, posts isAdd true with each shown user that is selectable and in neither
     * initialUsers nor excludedUsers; unticked, posts isAdd false with every shown user. For users
     * A, B and C, where A is in initialUsers and B is not selectable, a ticked box posts only C.
     */
    final void postSelection() {
        ContactSelectEvent e = new ContactSelectEvent();
        List<UserVo> selectedUsers = new ArrayList<>();
        if (selectAllBox.isChecked()) {
            e.isAdd = true;
            for (UserVo u : users) {
                if (AppHelper.isUserSelectable(u, selectScene)) {
                    if (!AppHelper.containsUser(initialUsers, u, selectScene) && !AppHelper.containsUser(excludedUsers, u, selectScene)) {
                        selectedUsers.add(u);
                    }
                }
            }
        } else {
            e.isAdd = false;
            selectedUsers.addAll(users);
        }

        e.users = selectedUsers;

        EventBus.getDefault().post(e);
    }

    public void updateCheckState() {
        if (selectType == 1) {
            // 单选
            checkboxLayout.setVisibility(View.GONE);

        } else if (users == null || users.size() == 0) {
            // 多选 没有人员
            checkboxLayout.setVisibility(View.GONE);

        } else {
            // 多选 有人员
            checkboxLayout.setVisibility(View.VISIBLE);

            // checkedUsers is rebuilt on every call from the two parameter lists, which must
            // therefore be non-null.
            checkedUsers.clear();
            checkedUsers.addAll(initialUsers);
            checkedUsers.addAll(excludedUsers);

            if (checkedUsers.size() == 0) {
                selectAllBox.setChecked(false);
            } else {
                // The box is ticked only when every selectable shown user is already chosen or
                // excluded.
                selectAllBox.setChecked(AppHelper.containsAnyUser(checkedUsers, users, selectScene));
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void onOrgItemsLoaded(ContactsLoadedEvent e) {
        List<BranchVo> branches = e.branches;
        List<UserVo> us = e.users;

        users.clear();
        items.clear();

        // Branch rows (type 1) come first, and when users follow, a type 0 row separates them, so
        // one branch and two users give four rows.
        if (branches != null && branches.size() > 0) {
            for (BranchVo branch : branches) {
                OrgViewItem v = new OrgViewItem();
                v.type = 1;
                v.branchVo = branch;
                items.add(v);
            }
        }

        if (us != null && us.size() > 0) {
            if (branches != null && branches.size() > 0) {
                OrgViewItem v = new OrgViewItem();
                v.type = 0;
                items.add(v);
            }

            for (UserVo userVo : us) {
                //不能选自己
                if (selectScene == 12 && userVo.isLogin) {
                    continue;
                }

                OrgViewItem v = new OrgViewItem();
                v.type = 2;
                v.userVo = userVo;
                items.add(v);
                users.add(userVo);
            }
        }
        // onFragmentChanged reruns updateCheckState, so the box reflects the new users list; the
        // adapter is notified twice as a result.
        onFragmentChanged();
    }

    private void openBranch(BranchVo branch) {
        ContactSelectEvent e = new ContactSelectEvent();
        e.branch = branch;
        EventBus.getDefault().post(e);
    }

    private void openOrganization(OrganizationVo org) {
        ContactSelectEvent e = new ContactSelectEvent();
        e.organization = org;
        EventBus.getDefault().post(e);
    }

    private void openUser(UserVo user) {
        EventBus.getDefault().post(new ContactSelectEvent(user));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The row is looked up by its id cast to int, not by position; type 0 separator rows match
        // none of the branches below and do nothing.
        OrgViewItem selected = (OrgViewItem) adapter.getItem((int) arg3);

        if (selected.type == 1) {
            openBranch(selected.branchVo);

        } else if (selected.type == 2) {
            openUser(selected.userVo);

        } else if (selected.type == 3) {
            openOrganization(selected.organizationVo);
        }
    }

    @Override
    public void onFragmentChanged() {
        // adapter is set only in onCreateView, so a load that finishes earlier just fills the
        // lists and skips the view refresh.
        if (adapter != null) {
            updateCheckState();
            adapter.notifyDataSetChanged();
        }
    }
}
