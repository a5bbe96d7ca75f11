/*
 * Lists group chats for picking and posts the tapped group's cid in a ContactSelectEvent.
 * onCreateView builds the list and adapter, then asks the group manager for groups with a
 * GroupLoadCallback. refreshGroups rebuilds the shown list from the manager's getGroups result. No
 * selection parameters are used here.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.impl.GroupManager;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.qoffice.biz.contacts.adapter.GroupListAdapter;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectGroupFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private GroupListAdapter adapter;

    private List<GroupVo> groups = new ArrayList<>();

    public static SelectGroupFragment newInstance() {
        SelectGroupFragment fragment = new SelectGroupFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_group, container,false);

        initViews(view);

        // Called after initViews so adapter already exists before any refresh of groups notifies
        // it.
        loadGroups();

        return view;
    }

    private void loadGroups() {
        ServiceManager
                .getInstance()
                .getGroupManager()
                .getGroups(new GroupLoadCallback(this, getActivity()));
    }

    /**
     * Keeps only groups whose isSecurit flag is false and sorts them with the manager's
     * tribeComparator; a null result leaves the current list and view unchanged.
     */
    final void refreshGroups() {
        List<GroupVo> tribes = ServiceManager.getInstance().getGroupManager().getGroups();
        if (tribes != null) {
            groups.clear();
            for (GroupVo tribe : tribes) {
                if (!tribe.isSecurit) {
                    groups.add(tribe);
                }
            }
            Collections.sort(groups, GroupManager.tribeComparator);

            adapter.notifyDataSetChanged();
        }
    }

    public void initViews(View view) {
        listView = (ListView) view.findViewById(android.R.id.list);

        adapter = new GroupListAdapter(getActivity(), groups);
        adapter.setShowMemberCount(false);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position indexes the sorted groups list, so taps outside its range post nothing.
        if (position >= 0 && position < groups.size()) {
            ContactSelectEvent e = new ContactSelectEvent();
            e.groupId = groups.get(position).cid;

            EventBus.getDefault().post(e);
        }
    }

    @Override
    public void onFragmentChanged() {
        // Guards against a change notice arriving before onCreateView has created adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
