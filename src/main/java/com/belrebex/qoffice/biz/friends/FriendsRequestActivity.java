/*
 * Shows the incoming friend requests under a tappable header row and lets the user accept, verify
 * or delete each one. On every resume it asks FriendManager for the locally stored requests and
 * then for the server's, passing callback objects that hold this activity. refreshList stores a
 * list in friendRequests and posts its redraw to the main thread, while updateRequestState and
 * removeRequest edit that same list in place and hand it back to refreshList. Accepting first
 * checks a one-week age limit and shows a deadline dialog for older requests.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.framework.database.generator.FriendReqEntity;
import com.belrebex.framework.event.FriendChangeEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.friend.FriendManager;
import com.belrebex.framework.service.friend.Model.SimpleUser;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.friends.adapter.FriendRequestAdapter;
import com.belrebex.qoffice.util.AppConstants;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加好友申请列表
 */
public class FriendsRequestActivity extends MBaseActivity implements AdapterView.OnItemLongClickListener,
        FriendRequestAdapter.RequestActionListener {
    @Bind(R.id.back)
    View back;


    @Bind(R.id.friend_list)
    ListView friendList;
    @Bind(R.id.add_friends)
    View addFriends;
    @Bind(R.id.empty_view)
    LinearLayout emptyView;
    FriendRequestAdapter requestAdapter;
    ListDialog optionDialog;
    private FriendManager friendManager;
    /**
     * refreshList replaces this with whatever list it receives, including null, which is why the
     * loops below check for null.
     */
    private List<FriendReqEntity> friendRequests = new ArrayList<>();
    private CommonDialog inviteDialog;
    /**
     * The request the cached inviteDialog was built for, compared by reference in
     * showInviteDeadlineDialog.
     */
    private FriendReqEntity inviteDialogReq;

    // 有效期 1周
    private long requestExpireMillis = 7 * 24 * 60 * 60 * 1000L;

    public static void start(Activity context) {
        Intent intent = new Intent(context, FriendsRequestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_request);

        ButterKnife.bind(this);
        friendManager = ServiceManager.getInstance().getFriendManager();

        // Clears unread state for the conversation keyed by this literal as soon as the screen is
        // created, before any data is loaded.
        ServiceManager.getInstance().getConversationManager().clearUnreadConversation("6");

        // The header must be added before initView calls setAdapter, because older Android
        // versions reject addHeaderView once an adapter is set.
        addListHeader();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the add-friend or
        // verification screens, and an exception is only printed so the screen still shows.
        try {
            loadRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        // The adapter starts with a null data list, and this activity is its
        // RequestActionListener, so row actions come back to onRequestClick.
        requestAdapter = new FriendRequestAdapter(this, null, emptyView);
        requestAdapter.setListener(this);
        friendList.setAdapter(requestAdapter);
        friendList.setOnItemLongClickListener(this);

    }

    final void refreshList(final List<FriendReqEntity> data) {
        friendRequests = data;
        // A Handler on the main Looper is created per call, so a caller on any thread gets the
        // redraw on the UI thread; the list reference is stored first so later edits work on it.
        new Handler(Looper.getMainLooper()).post(new FriendsRequestRefreshTask(this, data));
    }

    private void loadRequests() throws Exception {
        // The local database query is issued before the server query, and each one gets its own
        // callback bound to this activity.
        loadLocalRequests();
        friendManager.queryNewFriends(new FriendsRequestLatestLoadCallback(this, this));
    }

    private void loadLocalRequests() {
        friendManager.queryNewFriendsFromDB(new FriendsRequestLocalLoadCallback(this, this));
    }

    private void addListHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_friends_request_header, null);
        // Clicks on the header row are handled by FriendsRequestAddPhoneClick, which is attached
        // to the header view itself.
        headView.setOnClickListener(new FriendsRequestAddPhoneClick(this));
        friendList.addHeaderView(headView);
    }

    @Override
    @OnClick({R.id.back, R.id.add_friends})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_friends:
                com.umeng.analytics.MobclickAgent.onEvent(this, "newfriend_addfriend_click");
                DataClick.onEvent(339);
                AddFriendsActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestClick(FriendReqEntity req) {
        try {
            // Only state shortZero, which accepts, and state shortTwo, which opens verification,
            // take action; exceptions from either path are printed and swallowed.
            if (req.getState() == AppConstants.shortOne) {
            } else if (req.getState() == AppConstants.shortZero) {
                // accept friend
                com.umeng.analytics.MobclickAgent.onEvent(this, "newfriend_accept_click");
                DataClick.onEvent(340);
                acceptRequest(req);
            } else if (req.getState() == AppConstants.shortThree) {

            } else if (req.getState() == AppConstants.shortTwo) {
                verifyRequest(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void acceptRequest(FriendReqEntity attention) throws Exception {
        // Example: a request last modified 8 days ago gives 691,200,000 ms, which is above
        // 604,800,000, so the deadline dialog is shown instead of accepting. Exactly 7 days is
        // still accepted because the test is strictly greater.
        if (System.currentTimeMillis() - attention.getModifyTime() > requestExpireMillis) { //邀请已超过一周有效期,弹出提示
            showInviteDeadlineDialog(attention);
        } else {
            // The request is converted to a SimpleUser for acceptFriend, the progress dialog is
            // shown before the asynchronous call, and the callback also receives the original
            // request.
            SimpleUser e = new SimpleUser().transfer(attention);
            showProgressDialog();
            friendManager.acceptFriend(e, new FriendsRequestChatCallback(this, this,attention));
        }

    }

    final void verifyRequest(FriendReqEntity req) throws Exception {
        VerificationActivity.start(this, req.getUid(), req.getMobile(), SourceEnum.SOURCE_MOBILE, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 10000 redraws the adapter, and it redraws the current
        // data without querying again.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            requestAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void updateRequestState(String uid, Short state) {
        if (friendRequests != null) {
            for (int i = 0; i < friendRequests.size(); i++) {
                FriendReqEntity req = friendRequests.get(i);
                // uid must be non-null here because it is the receiver of equals, and only the
                // first request with a matching uid is updated.
                if (uid.equals(req.getUid())) {
                    req.setState(state);
                    refreshList(friendRequests);
                    return;
                }
            }
        }
    }

    final void removeRequest(String uid) {
        if (friendRequests != null) {
            for (int i = 0; i < friendRequests.size(); i++) {
                FriendReqEntity req = friendRequests.get(i);
                // TextUtils.equals accepts a null uid. Returning right after remove ends the loop
                // before any shifted index is read, so only the first match is removed.
                if (TextUtils.equals(uid, req.getUid())) {
                    friendRequests.remove(req);

                    refreshList(friendRequests);
                    return;
                }
            }
        }
    }

    public void showDeleteMenu(final FriendReqEntity entity) {
        String str[] = new String[]{getString(R.string.my_friend_del)};
        // A fresh one-item menu is built on every long press, and FriendsRequestItemClick holds
        // the entity the menu was opened for.
        optionDialog = new ListDialog(this, str, new FriendsRequestItemClick(this,entity));
        optionDialog.show();
    }


    final void deleteNewFriend(final String uid) {
        friendManager.delNewFriend(uid, new FriendsRequestDeleteCallback(this,this,uid));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getAdapter returns the ListView's header-wrapping adapter, so position i counts the
        // header row; returning false reports the long press as not handled.
        showDeleteMenu((FriendReqEntity) adapterView.getAdapter().getItem(i));
        return false;
    }

    public void onEventMainThread(FriendChangeEvent event) {
        // This reloads only from the local database, not from the server.
        loadLocalRequests();
    }

    public void showInviteDeadlineDialog(FriendReqEntity req) {
        // The dialog is rebuilt whenever a different request is passed in, so it stays bound to
        // the request that was tapped.
        if (inviteDialog == null || inviteDialogReq != req) {
            inviteDialogReq = req;
            inviteDialog = new CommonDialog(this, new FriendsRequestDeleteConfirm(this,req));
            TextView content = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
            content.setText(getString(R.string.invite_friend_deadline));
            inviteDialog.setContent(content);
        }
        // A reused dialog keeps the content it was given when it was built.
        inviteDialog.show();
    }

}
