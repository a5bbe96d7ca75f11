/*
 * Shows the user's friends as a sorted, fast-scrollable list under a fixed header row, and handles
 * opening, searching for, adding and deleting friends. Each resume posts a delayed load, and its
 * callback passes the list to showFriends, which copies, keys, sorts and indexes it before
 * resetting the adapter. A long press opens a one-item menu; choosing delete shows a confirmation
 * dialog, and removeFriend sends the request. The menuDialog field is shared with the menu's item
 * listener, which dismisses it.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.event.FriendChangeEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.Friend;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.ContactActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.c.ListSectionIndexer;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.adapter.FriendListAdapter;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的好友列表页面
 */
public class MyFriendsActivity extends MBaseActivity implements AdapterView.OnItemLongClickListener, ContactActionListener
{

    /**
     * Delay in milliseconds that onResume waits before loading friends.
     */
    public static final int LOAD_DELAY = 50;
    private BaseContactsListView contactsList;
    @Bind(R.id.add_friends)
    View addFriends;
    @Bind(R.id.back)
    View back;

    @Bind(R.id.img_search)
    View imgSearch;
    private Context context;
    private FriendManager friendManager;
    FriendListAdapter friendsAdapter;

    /**
     * Set by showDeleteMenu and dismissed by FriendDeleteItemClickListener, so it always refers to
     * the most recently opened menu.
     */
    ListDialog menuDialog;
    CommonDialog deleteDialog;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyFriendsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        ButterKnife.bind(this);
        initViews();
        friendManager = ServiceManager.getInstance().getFriendManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs on every resume, so the list is refreshed when the user returns from other
        // screens. The delay posts it to run after onResume has returned.
        new Handler().postDelayed(new MyFriendsLoadRunnable(this), LOAD_DELAY);
    }

    private void initViews() {
        context = this;
        initBack();
        imgSearch.setOnClickListener(this);
        contactsList = (BaseContactsListView) findViewById(R.id.contacts_listview);
        contactsList.setLongClickOptions(this, null);
        contactsList.setFastScrollEnabled(true);
        contactsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Long presses reach onItemLongClick below, which opens the delete menu.
        contactsList.setOnItemLongClickListener(this);

        // The header is added before the adapter is set, so it sits at position 0, which both
        // click handlers treat as the new-friends row.
        addListHeader();
        friendsAdapter = new FriendListAdapter(this, null);
        contactsList.setAdapter(friendsAdapter);
    }

    private void addListHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_friends_hearder, null);

        contactsList.setHeaderDividersEnabled(false);
        contactsList.addHeaderView(headerView);
    }

    public void loadFriends() throws Exception {
        showProgressDialog();
        // Results arrive in MyFriendsQueryCallback, which hides the progress dialog on either
        // outcome and passes the data to showFriends on success.
        friendManager.queryMyFriends(new MyFriendsQueryCallback(this, this));
    }

    void showFriends(List<Friend> friends) {
        // Drops results that arrive after the activity has begun finishing.
        if (context == null || isFinishing())
        {
            return;
        }

        hideProgressDialog();
        // A null or empty result clears the adapter so an emptied friend list shows no rows.
        if (friends != null && friends.size() > 0)
        {
            // Sorting a copy leaves the caller's list order untouched, but the sort keys and
            // section labels set below still land on the shared Friend objects.
            ArrayList<Friend> localFriends = new ArrayList<Friend>(friends);
            friendsAdapter.setSubTitleVisible(false);
            // Keys must be assigned before sorting and indexing, because buildSectionIndex reads
            // each friend's sort key.
            assignSortKeys(localFriends);
            // The order comes from Friend's own compareTo.
            Collections.sort(localFriends);
            ListSectionIndexer fastScrollIndexer = new ListSectionIndexer<Friend>(localFriends,
                    buildSectionIndex(localFriends));
            friendsAdapter.setFriends(localFriends);
            friendsAdapter.setDataListener(fastScrollIndexer);
            // Setting the adapter again makes the list redraw with the new rows and section
            // indexer.
            contactsList.setAdapter(friendsAdapter);
        } else
        {
            friendsAdapter.setFriends(new ArrayList<Friend>());
            contactsList.setAdapter(friendsAdapter);
        }
    }

    @Override
    public void onDialogAction(Dialog dialog, int action, int which) {
    }

    @Override
    @OnClick({ R.id.add_friends, R.id.img_search })
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.add_friends:
                // The tap is recorded in both analytics trackers before the add-friends screen
                // opens.
                com.umeng.analytics.MobclickAgent.onEvent(this, "myfriend_addfriend_click");
                DataClick.onEvent(337);
                AddFriendsActivity.start(this);
                break;
            case R.id.img_search:

                //友盟自定义事件统计
                com.umeng.analytics.MobclickAgent.onEvent(this, "mobilephone_search_click");
                DataClick.onEvent(314);

                SearchActivity.launch(context, 10, "");
                break;
            default:
                break;
        }
        // Every click also reaches the base class handler after the switch, whatever its id.
        super.onClick(v);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        Object item = l.getAdapter().getItem(position);
        // Position 0 is the header from addListHeader and opens the friend requests screen; any
        // other row opens person details only when it holds a Friend.
        if (position == 0)
        {
            // 新的好友
            com.umeng.analytics.MobclickAgent.onEvent(this, "myfriend_newfriend_click");
            DataClick.onEvent(336);
            FriendsRequestActivity.start(MyFriendsActivity.this);
        } else
        {
            if (item != null && item instanceof Friend)
            {
                Friend tempFriend = (Friend) item;
                PersonDetailActivity.start(MyFriendsActivity.this, tempFriend, null, SourceEnum.SOURCE_CONTACTS);
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Only Friend rows open the delete menu; the header at position 0 is ignored.
        Object item = parent.getAdapter().getItem(position);
        if (position == 0 || !(item instanceof Friend))
        {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        Friend friend = (Friend) item;

        showDeleteMenu(friend);
        // Returning true consumes the long press, so ListView does not also fire a normal item
        // click.
        return true;
    }

    public void showDeleteMenu(final Friend friend) {

        // The menu has a single entry, and FriendDeleteItemClickListener matches its label to
        // start the delete confirmation.
        String[] items = { getString(R.string.my_friend_del) };

        menuDialog = new ListDialog(this, items, new FriendDeleteItemClickListener(this, friend));

        menuDialog.show();
    }

    void removeFriend(String uid) {

        friendManager.removeFriend(uid, new MyFriendsLoadCallback(this, this, uid));
    }

    public void onEventMainThread(FriendChangeEvent event) {
        try
        {
            // Any friend change event reloads the whole list; load errors are only printed.
            loadFriends();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final void showDeleteConfirm(final String uid, final String name) {
        // Confirming hands the uid to MyFriendsDeleteConfirm. The title is left empty, and the
        // description is formatted with the friend's name.
        deleteDialog = new CommonDialog(this, new MyFriendsDeleteConfirm(this, uid));
        deleteDialog.setConfirmText(getString(R.string.mail_menu_del));
        deleteDialog.setCancelText(getString(R.string.dialog_cancle));
        deleteDialog.setTitleAndDesc("", getString(R.string.remove_content, name));
        deleteDialog.show();
    }

    /**
     * Stores a section label on each friend and returns the distinct labels in the order they
     * first appear in the sorted list. For example, sorted keys A, B, B, #z give ["A", "B", "#"].
     */
    private String[] buildSectionIndex(List<Friend> friends) {
        // 26 is only the initial capacity; the list grows if there are more sections.
        List<String> indexList = new ArrayList<String>(26);
        for (final Friend friend : friends)
        {
            // The label is the key's first character, so every "#x" key falls into the "#"
            // section. Each friend needs a non-empty sort key here.
            friend.setSectionIndex(friend.getItemSortKey().substring(0, 1));
            if (!indexList.contains(friend.getSectionIndex()))
            {
                indexList.add(friend.getSectionIndex());
            }
        }
        return indexList.toArray(new String[indexList.size()]);
    }

    /**
     * When the pinyin starts with an uppercase letter A–Z, that letter becomes the key; any other
     * first character becomes "#" plus that character. For example, "Wang" gives "W", "wang" gives
     * "#w", and "1ab" gives "#1". Friends with null or empty pinyin keep whatever key they already
     * had.
     */
    private void assignSortKeys(List<Friend> friends) {
        for (final Friend friend : friends)
        {
            final String pinyin = friend.getPinyin();
            if (!TextUtils.isEmpty(pinyin))
            {
                char c = pinyin.charAt(0);

                if ('A' <= c && c <= 'Z')
                {
                    friend.setItemSortKey(c + "");
                } else
                {
                    friend.setItemSortKey("#" + c);
                }
            }
        }
    }

}
