/*
 * Shows the conversation list from the conversation manager, opens a screen chosen by conversation
 * id when a row is tapped, and offers pin, unpin and delete through a long-press context menu.
 * onCreate registers with EventBus and takes the conversation list once, and onCreateView builds
 * the list with a network-warning header row and an empty view. Event handlers then redraw the
 * adapter or toggle the warning. Every position from a click or menu is shifted by the header
 * count before it indexes the list. The long press stores the row in selectedConversation, which
 * onContextItemSelected then acts on.
 */
package com.belrebex.qoffice.biz.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.event.LoginStateEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.appcenter.AppCenterManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.mail.activity.setup.AccountList;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.announcement.AnnouncementListActivity;
import com.belrebex.qoffice.biz.approve.ApproveListActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.FriendsRequestActivity;
import com.belrebex.qoffice.biz.friends.MatchContactsActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.PhoneRecordActivity;
import com.belrebex.qoffice.biz.main.adapter.ConversationAdapter;
import com.belrebex.qoffice.biz.note.NoteFromMeDetailsActivity;
import com.belrebex.qoffice.biz.note.NoteFromOthersDetailsActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code given to SelectPersonActivity.startForCount when the ll_msm popup entry is
     * tapped.
     */
    public final static int REQUEST_CODE_SELECT_PERSON = 111;
    public final static int REQUEST_CODE_SECONDARY = 112;
    /**
     * Context menu item ids: MENU_TOP flips the pinned state, MENU_DELETE removes the
     * conversation.
     */
    public final static int MENU_TOP = 1;
    public final static int MENU_DELETE = 2;
    private IConversationManager conversationManager;
    /**
     * Taken once in onCreate and shared with the adapter; the click and menu handlers index it
     * directly, so its order must match the adapter's rows.
     */
    private List<IConversation> conversations;
    private ConversationAdapter conversationAdapter;
    private ListView conversationListView;
    private CommonDialog securityQuitDialog;
    /**
     * Row under the last long press, set in onCreateContextMenu and read in onContextItemSelected.
     */
    private IConversation selectedConversation;
    private View plusButton;
    private View searchButton;
    private View scanButton;
    private View netChangeText;
    /**
     * Built once per view by initPopupWindow and toggled by the plus button.
     */
    PopupWindow popupWindow;
    private AppCenterManager appCenterManager;
    private View popupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists; the ConversationGroupEvent handler checks the adapter for null for that reason.
        EventBus.getDefault().register(this);
        conversationManager = ServiceManager.getInstance().getConversationManager();
        appCenterManager = ServiceManager.getInstance().getAppCenterManager();
        conversations = conversationManager.getConversations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_message, container, false);
        plusButton = rootView.findViewById(R.id.plus);
        plusButton.setOnClickListener(this);
        searchButton = rootView.findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        scanButton = rootView.findViewById(R.id.scan);
        scanButton.setOnClickListener(this);
        initPopupWindow();
        conversationListView = (ListView) rootView.findViewById(android.R.id.list);


        conversationAdapter = new ConversationAdapter(getActivity(), conversations);

        // Header row holding the network warning text, inflated without a parent and added to the
        // list below.
        View netChangeView = View.inflate(getActivity(), R.layout.net_change, null);
        netChangeText = netChangeView.findViewById(R.id.net_change_text);
        netChangeText.setOnClickListener(new ImCheckNetHelpClickListener(this));

        // The argument means the network is available: true hides the warning, false shows it.
        setNetChangeVisible(NetworkUtil.isNetworkAvailable(getActivity()));
        // This header takes adapter position 0, so a tap on the first conversation reports
        // position 1.
        conversationListView.addHeaderView(netChangeView);

        // The empty view is added to the list's parent so it can fill the same area; when the
        // adapter has no rows the ListView hides itself and shows this view instead.
        View emptyView = View.inflate(getActivity(), R.layout.conversation_empty, null);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) conversationListView.getParent()).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        conversationListView.setEmptyView(emptyView);
        conversationListView.setAdapter(conversationAdapter);
        conversationListView.setOnItemClickListener(this);
        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(conversationListView);
        // The message title bar is kept only for isCaiyun accounts.
        if (!AccountManager.getInstance().isCaiyun())
            rootView.findViewById(R.id.tab_message_title).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Redraws the list unless the poster set skipRefresh.
     */
    public void onEventMainThread(ConversationGroupEvent event) {
        if (event.skipRefresh) {
            return;
        }
        if (conversationAdapter != null)
            conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Applied only while logged in; event.connected true hides the warning.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (AccountManager.getInstance().isLogin()) {
            setNetChangeVisible(event.connected);
        }
    }

    /**
     * Needs netChangeText, so it only works once onCreateView has run.
     */
    private void setNetChangeVisible(boolean visible) {
        if (visible) {
            netChangeText.setVisibility(View.GONE);
        } else {
            netChangeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header, tapping the first conversation gives 1 - 1 = 0; tapping the header
        // gives -1 and returns without action.
        position -= conversationListView.getHeaderViewsCount();
        if (position < 0 || position >= conversations.size())
            return;
        IConversation conversation = conversations.get(position);
        // Cids "1" to "6" each open their own screen; every other cid opens a chat by its id and
        // conversation type.
        if (conversation.getCid().equals("1")) {// 拨号会话
            MobclickAgent.onEvent(getActivity(), "calllogbutton_click");
            DataClick.onEvent(102);
            PhoneRecordActivity.start(getActivity());
        } else if (conversation.getCid().equals("2")) {// 公告会话
            AnnouncementListActivity.start(view.getContext());
        } else if (conversation.getCid().equals("3")) {// 邮件会话
            MobclickAgent.onEvent(getActivity(), "conversation_email_click");
            AccountList.openAccountFor(view.getContext(), conversation.getLastMessage());
        } else if (conversation.getCid().equals("4")) {// 审批会话
            ApproveListActivity.start(view.getContext());
        } else if (conversation.getCid().equals("5")) {// 日程活动会话
            // With no last message there is no schedule lookup, but the unread count is still
            // cleared below.
            if (conversation.getLastMessage() != null) {
                // The last message's id is looked up as a schedule id in the local database; no
                // record means the schedule was deleted, reported by a toast.
                ScheduleVo scheduleVo = DatabaseManager.getInstance().getScheduleManager().queryBySid(conversation.getLastMessage().getMessageId());
                if (scheduleVo != null) {
                    // Type 0 opens NoteFromOthersDetailsActivity, 1 NoteFromMeDetailsActivity and
                    // 2 the schedule editor; any other type opens nothing.
                    switch (scheduleVo.type) {
                        case 0:
                            NoteFromOthersDetailsActivity.start(getActivity(), scheduleVo.id);
                            break;
                        case 1:
                            NoteFromMeDetailsActivity.start(getActivity(), scheduleVo.id);
                            break;
                        case 2:
                            AddOrShowScheduleActivity2.startWithSchedule(getActivity(), scheduleVo);
                            break;
                    }
                } else {
                    ToastUtils.showToast(getContext(), R.string.schedule_has_deleted);
                }
            }
            // Unread is cleared whether or not a screen was opened.
            if (conversation.getUnreadCount() > 0) {
                ServiceManager.getInstance().getConversationManager().clearUnreadConversation("5");
            }
        } else if (conversation.getCid().equals("6")) {//请求会话
            FriendsRequestActivity.start(getActivity());
        } else {
            // Logs an extra click event for this cid, then opens the chat like any other.
            if (conversation.getCid().equals("10001")) {
                DataClick.onEvent(126);
            }
            ChatDetailActivity.startByType(getActivity(), conversation.getCid(), conversation.getConversationType());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The cast holds because only conversationListView is registered for context menus.
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = adapterContextMenuInfo.position;
        position -= conversationListView.getHeaderViewsCount();
        // A long press on the header returns before any item is added.
        if (position < 0 || position >= conversations.size())
            return;
        selectedConversation = conversations.get(position);
        // Secure conversations get only Delete; others get a pin item whose label shows the
        // current state, so a pinned row shows cancel_top.
        if (!selectedConversation.isSecurit()) {
            if (selectedConversation.isTop()) {
                menu.add(0, MENU_TOP, 1, R.string.cancel_top);
            } else {
                menu.add(0, MENU_TOP, 1, R.string.top);
            }
        }
        menu.add(0, MENU_DELETE, 1, R.string.delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses the menu info from the same long press.
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = adapterContextMenuInfo.position;
        position -= conversationListView.getHeaderViewsCount();
        if (position < 0 && position >= conversations.size()) {
            return super.onContextItemSelected(item);
        }
        // The action uses selectedConversation from the long press, not the recomputed position.
        if (selectedConversation != null) {
            switch (item.getItemId()) {
                case MENU_TOP:
                    // Type 1 uses setSingleTop, which also needs the name; other types use
                    // setGroupTop. Either way the new state is the opposite of isTop.
                    if (selectedConversation.getConversationType() == 1)
                        conversationManager.setSingleTop(selectedConversation.getCid(), selectedConversation.getName(), !selectedConversation.isTop());
                    else
                        conversationManager.setGroupTop(selectedConversation.getCid(), !selectedConversation.isTop());
                    break;
                case MENU_DELETE:
                    if (conversations.size() > position) {
                        // The cid is parsed as a long, so it must be numeric; a non-numeric cid
                        // throws NumberFormatException here.
                        GroupVo group = ServiceManager.getInstance().getGroupManager().getGroup(Long.parseLong(selectedConversation.getCid()));
                        // When the current user created this secure group, a confirmation dialog
                        // that destroys the group replaces the local delete, and the return skips
                        // deleteConversation.
                        if (group != null && group.isSecurit) {
                            String userId = AccountManager.getInstance().getUserId();
                            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(group.createId) && group.createId.equals(userId)) {
                                showSecurityQuitDialog(selectedConversation.getCid());
                                return super.onContextItemSelected(item);
                            }
                        }
                        conversationManager.deleteConversation(selectedConversation.getCid());
                        // Deleting the cid "2" conversation also passes the last message's cid, as
                        // a long, to async_delAnnouIdUnreadSmaller and clears every stored
                        // announcement.
                        if (selectedConversation.getCid().equals("2") && selectedConversation.getLastMessage() != null &&
                                !TextUtils.isEmpty(selectedConversation.getLastMessage().cid)) {
                            ServiceManager.getInstance().getAnnounceManager().async_delAnnouIdUnreadSmaller(Long.parseLong(selectedConversation.getLastMessage().cid), null);
                            DatabaseManager.getInstance().getAnnouncementManager().deleteAll();
                        }
                        // Deleting the cid "4" conversation also clears the stored approvals, but
                        // only when its last message has a cid.
                        if (selectedConversation.getCid().equals("4") && selectedConversation.getLastMessage() != null &&
                                !TextUtils.isEmpty(selectedConversation.getLastMessage().cid)) {
                            DatabaseManager.getInstance().getApproveManager().deleteAll(null);
                        }

                    }
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Confirming runs destroyGroupConversation; while the dialog is showing, a second call reuses
     * it and keeps the first group id.
     */
    private void showSecurityQuitDialog(final String groupId) {
        // The dialog is rebuilt whenever it is not showing, so it holds the groupId of the latest
        // call.
        if (securityQuitDialog == null || !securityQuitDialog.isShowing()) {
            securityQuitDialog = new CommonDialog(getActivity(), new CommonDialog.CommonConfirmCallback() {
                @Override
                public void onConfirm() {
                    destroyGroupConversation(groupId);
                }

                public void cancel() {

                }
            });
            securityQuitDialog.setTitleAndDesc(getString(R.string.security_quit_owner), getString(R.string.security_quit_owner_desc));
        }
        if (!securityQuitDialog.isShowing())
            securityQuitDialog.show();
    }

    /**
     * Results of destroyGroup are handled by a MessageCallback built from this fragment and its
     * activity.
     */
    final void destroyGroupConversation(String cid) {
        ServiceManager.getInstance().getConversationManager().destroyGroup(cid, new MessageCallback(this, getActivity()));
    }

    @Override
    public void onClick(View v) {
        // Handles both the toolbar buttons and the popup entries; the add-friend, approval and
        // sign entries close the popup, ll_msm leaves it open.
        switch (v.getId()) {
            case R.id.plus:
                MobclickAgent.onEvent(getActivity(), "appbutton_click");
                togglePopup();
                break;
            case R.id.search:
                MobclickAgent.onEvent(getActivity(), "conversationsearch_click");
                SearchActivity.launch(getActivity(), 0, "");
                break;
            case R.id.scan:
                MobclickAgent.onEvent(getActivity(), "qrcodebutton_click");
                QrcodeActivity.start(getActivity());
                break;
            case R.id.ll_add_friend:
                MobclickAgent.onEvent(getActivity(), "app_addfriend_click");
                MatchContactsActivity.start(getActivity());
                dismissPopup();
                break;
            case R.id.ll_add_approval:
                MobclickAgent.onEvent(getActivity(), "app_createapproval_click");
                // If app center has no entry for this id, nothing opens but the popup still
                // closes.
                AppInfo appInfo = appCenterManager.getAppInfo("5");
                if (appInfo != null)
                    AppHelper.openAppItem(getActivity(), appInfo, "");
                dismissPopup();
                break;
            case R.id.ll_sign:
                MobclickAgent.onEvent(getActivity(), "app_checkin_click");
                AppInfo sign = appCenterManager.getAppInfo("4");
                if (sign != null)
                    AppHelper.openAppItem(getActivity(), sign, "");
                dismissPopup();
                break;
            case R.id.ll_msm:
                // The person picker's result comes back tagged with REQUEST_CODE_SELECT_PERSON.
                SelectPersonActivity.startForCount(getActivity(), 10, 50, REQUEST_CODE_SELECT_PERSON);
                break;
        }
    }

    private void initPopupWindow() {
        // Inflated without a parent; the popup's size comes from the WRAP_CONTENT values below.
        popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_main_message, null, false);
        popupView.findViewById(R.id.ll_add_friend).setOnClickListener(this);
        popupView.findViewById(R.id.ll_add_approval).setOnClickListener(this);
        popupView.findViewById(R.id.ll_sign).setOnClickListener(this);
        popupView.findViewById(R.id.ll_msm).setOnClickListener(this);
        // Accounts that are not isCaiyun lose the sign entry and its divider.
        if (!AccountManager.getInstance().isCaiyun()) {
            popupView.findViewById(R.id.ll_sign).setVisibility(View.GONE);
            popupView.findViewById(R.id.divide).setVisibility(View.GONE);
        }
        popupView.setOnTouchListener(new MessageTouchDismissListener(this));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Focusable lets the popup take key events, so Back closes it.
        popupWindow.setFocusable(true);
    }

    private void togglePopup() {
        // Does nothing once the fragment has no activity or is detached.
        if (getActivity() == null || isDetached())
            return;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showPopup();
        }
    }

    private void showPopup() {
        // Top-right of the fragment's view, pushed 48 dp down: density 2.0 gives 96 px, density
        // 1.5 gives 72 px, with the cast truncating any fraction.
        popupWindow.showAtLocation(getView(), Gravity.TOP | Gravity.RIGHT, 0, (int) (48 * getResources().getDisplayMetrics().density));
    }

    private void dismissPopup() {
        // Safe to call when the popup is already closed.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
