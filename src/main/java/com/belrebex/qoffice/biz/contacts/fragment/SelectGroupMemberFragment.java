/*
 * Lists the members of one group for picking, with an optional select-all box. onCreate reads the
 * group id and the logged-in user id. onCreateView builds the adapter and then requests members,
 * choosing the request by scene. Row taps post a single-user ContactSelectEvent, and postSelection
 * posts a bulk add or removal over members that leaves out the logged-in user.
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
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.adapter.SelectMemberAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupMemberFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    String userId;
    /**
     * Read from the argument bundle in onCreate; it stays 0 when no bundle was set.
     */
    private long groupId;

    private ListView listView;
    private CheckBox selectAllBox;
    private View checkboxLayout;

    private SelectMemberAdapter adapter;

    List<UserVo> members = new ArrayList<>();

    public static SelectGroupMemberFragment newInstance(long groupId) {
        SelectGroupMemberFragment fragment = new SelectGroupMemberFragment();
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = AccountManager.getInstance().getUserId();

        if (getArguments() != null) {
            groupId = getArguments().getLong("groupId", 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contacts, container, false);

        listView = (ListView) view.findViewById(R.id.listview);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        selectAllBox = (CheckBox) view.findViewById(R.id.check_box);

        adapter = new SelectMemberAdapter(getActivity(), members, initialUsers, excludedUsers, selectType, selectScene);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        selectAllBox.setOnClickListener(new GroupMemberClickListener(this));

        // Called once adapter is assigned, so any refresh that follows finds the views in place.
        loadMembers();

        return view;
    }

    /**
     * Scenes for which AppHelper.isMobileType is true use getMembersBySelect with a
     * GroupMemberListCallback, and other scenes use getMembers with a GroupMemberInfoCallback.
     * Both pass the group id as a decimal string, so a missing id is sent as 0.
     */
    private void loadMembers() {
        if (AppHelper.isMobileType(selectScene)) {
            ServiceManager
                    .getInstance()
                    .getConversationManager()
                    .getMembersBySelect(String.valueOf(groupId), new GroupMemberListCallback(this, getActivity()));

        } else {
            ServiceManager
                    .getInstance()
                    .getConversationManager()
                    .getMembers(String.valueOf(groupId), new GroupMemberInfoCallback(this, getActivity()));
        }
    }

    /**
     * With the box ticked, posts isAdd true with each selectable member in neither parameter list
     * whose uid differs from the parsed userId. Unticked, it posts isAdd false with every member,
     * the logged-in user included. userId must be numeric when any member reaches that check, or
     * Long.parseLong throws.
     */
    final void postSelection() {
        ContactSelectEvent e = new ContactSelectEvent();
        List<UserVo> selectedUsers = new ArrayList<>();
        if (selectAllBox.isChecked()) {
            e.isAdd = true;
            for (UserVo u : members) {
                if (AppHelper.isUserSelectable(u, selectScene)) {
                    if (!AppHelper.containsUser(initialUsers, u, selectScene)
                            && !AppHelper.containsUser(excludedUsers, u, selectScene)) {
                        if (u.uid != (Long.parseLong(userId))) {
                            selectedUsers.add(u);
                        }
                    }
                }
            }
        } else {
            e.isAdd = false;
            selectedUsers.addAll(members);
        }

        e.users = selectedUsers;

        EventBus.getDefault().post(e);
    }

    public void updateCheckState() {
        if (selectType == 1) {
            // 单选
            checkboxLayout.setVisibility(View.GONE);

        } else if (members == null || members.size() == 0) {
            // 多选 没有人员
            checkboxLayout.setVisibility(View.GONE);

        } else {
            // 多选 有人员
            checkboxLayout.setVisibility(View.VISIBLE);

            // Both parameter lists must be non-null here; when together they hold no users, the
            // box is cleared without comparing against members.
            if (initialUsers.size() + excludedUsers.size() == 0) {
                selectAllBox.setChecked(false);
            } else {
                List<UserVo> checkedUsers = new ArrayList<>();
                checkedUsers.addAll(initialUsers);
                checkedUsers.addAll(excludedUsers);
                selectAllBox.setChecked(AppHelper.containsAnyUser(checkedUsers, members, selectScene));
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void openUser(UserVo user) {
        EventBus.getDefault().post(new ContactSelectEvent(user));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The tap position indexes members directly; the range check means an out-of-range row
        // posts nothing.
        if (position >= 0 && position < members.size()) {
            openUser(members.get(position));
        }
    }

    @Override
    public void onFragmentChanged() {
        // Skipped until onCreateView assigns adapter, since updateCheckState uses views created
        // there.
        if (adapter != null) {
            updateCheckState();
            adapter.notifyDataSetChanged();
        }
    }
}
