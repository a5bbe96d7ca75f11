/*
 * Lists the current user's friends from local storage for picking, with an optional select-all
 * box. onCreateView builds the adapter and then calls loadFriends, which fills friends
 * synchronously and refreshes the box state. Row taps post a single-user ContactSelectEvent.
 * postSelection posts a bulk add or removal over friends that also leaves out the logged-in user.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.manager.DbContactManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.contacts.adapter.SelectMemberAdapter;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The logged-in user's id as a string. postSelection parses it to a long, so it must be
     * numeric whenever the box is ticked and a friend reaches that check.
     */
    private String userId;

    private ListView listView;
    private CheckBox selectAllBox;
    private View checkboxLayout;

    private SelectMemberAdapter adapter;

    private List<UserVo> friends = new ArrayList<>();

    public static SelectFriendFragment newInstance() {
        SelectFriendFragment fragment = new SelectFriendFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = AccountManager.getInstance().getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contacts, container, false);

        listView = (ListView) view.findViewById(R.id.listview);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        selectAllBox = (CheckBox) view.findViewById(R.id.check_box);

        adapter = new SelectMemberAdapter(getActivity(), friends, initialUsers, excludedUsers, selectType, selectScene);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        selectAllBox.setOnClickListener(new FriendClickListener(this));

        // Runs after adapter is created because loadFriends ends in updateCheckState, which
        // notifies the adapter.
        loadFriends();

        return view;
    }

    /**
     * Each friend becomes a UserVo, and its email is taken from the first local contact row with
     * the same uid whose email is non-empty; if no row has one, the UserVo keeps whatever email
     * its constructor set.
     */
    private void loadFriends() {
        friends.clear();

        List<Friend> vos = ServiceManager.getInstance().getFriendManager().queryMyFriendsFromLocal();

        if (vos != null && vos.size() > 0) {
            DbContactManager manager = DatabaseManager.getInstance().getContactManager();
            for (Friend friend : vos) {
                UserVo u = new UserVo(friend);

                List<UserVo> friendUsers = manager.queryUsersByUid(Long.valueOf(friend.getUid()));
                if (friendUsers != null && friendUsers.size() > 0) {
                    for (UserVo user : friendUsers) {
                        if (!TextUtils.isEmpty(user.email)) {
                            u.email = user.email;
                            break;
                        }
                    }
                }

                friends.add(u);
            }
        }

        updateCheckState();
    }

    /**
     * Follows the same pattern as the contacts version but also drops the friend whose uid equals
     * the parsed userId. For friends A and B, where B is the logged-in user and A is selectable
     * and not yet chosen, a ticked box posts only A.
     */
    final void postSelection() {
        ContactSelectEvent e = new ContactSelectEvent();
        List<UserVo> selectedUsers = new ArrayList<>();
        if (selectAllBox.isChecked()) {
            e.isAdd = true;
            for (UserVo u : friends) {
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
            selectedUsers.addAll(friends);
        }

        e.users = selectedUsers;

        EventBus.getDefault().post(e);
    }

    public void updateCheckState() {
        if (selectType == 1) {
            // 单选
            checkboxLayout.setVisibility(View.GONE);

        } else if (friends == null || friends.size() == 0) {
            // 多选 没有人员
            checkboxLayout.setVisibility(View.GONE);

        } else {
            // 多选 有人员
            checkboxLayout.setVisibility(View.VISIBLE);

            // With both lists empty nothing is chosen or excluded yet, so the box is cleared
            // without a lookup.
            if (initialUsers.size() + excludedUsers.size() == 0) {
                selectAllBox.setChecked(false);
            } else {
                List<UserVo> checkedUsers = new ArrayList<>();
                checkedUsers.addAll(initialUsers);
                checkedUsers.addAll(excludedUsers);
                selectAllBox.setChecked(AppHelper.containsAnyUser(checkedUsers, friends, selectScene));
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void openUser(UserVo user) {
        EventBus.getDefault().post(new ContactSelectEvent(user));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position indexes friends directly, after a range check so out-of-range taps post
        // nothing.
        if (position >= 0 && position < friends.size()) {
            openUser(friends.get(position));
        }
    }

    @Override
    public void onFragmentChanged() {
        // adapter is null until onCreateView, and updateCheckState uses views that are only
        // assigned there.
        if (adapter != null) {
            updateCheckState();
            adapter.notifyDataSetChanged();
        }
    }
}
