/*
 * Hosts a multi-screen contact picker: the activity keeps the shared selection lists, and the list
 * fragments it swaps in read and change those same lists. Fragments post ContactSelectEvent
 * through EventBus. onEvent either pushes a new fragment onto the fragmentStack/titleStack pair,
 * schedules a SearchTask, or toggles users. Each toggle refreshes the horizontal strip of picked
 * people, the confirm button and the current FragmentCallback. On confirm, the selection is
 * checked against maxCount, missing uids are filled in from the local contact database, and
 * selectType decides the result: an activity result, a conversation, a phone meeting or a note.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.event.ContactSelectEvent;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.contacts.adapter.SelectedPersonAdapter;
import com.belrebex.qoffice.biz.contacts.fragment.SelectCardFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectContactsFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectFriendFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupMemberFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectMainFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectPhoneFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectSearchFragment;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.qoffice.biz.contacts.view.NestedEditText;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgress;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.NameInputWatcher;
import com.belrebex.qoffice.widget.LinearLayoutManager;
import com.belrebex.qoffice.widget.RecyclerItemClickListener;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.ForwardGroupDialog;
import com.belrebex.qoffice.widget.dialog.GroupInfoDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 通讯录选人界面
 */
public class SelectPersonActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private SelectSearchFragment searchFragment;
    /**
     * Search modes for SearchTask and showSearchResult; TYPE_SEARCH is the general search and the
     * rest limit a search to one source.
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_ALL_USERS = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_ROLODEX = 3;
    public static final int TYPE_GROUP = 4;
    public static final int TYPE_FRIEND = 5;
    /**
     * Read from the intent only when selectType is 14, and used by SearchTask to scope searches to
     * that organization.
     */
    private long organizationId;
    /**选择联系人的类型*/
    int selectType;
    /**选择联系人的模式*/
    private int selectMode;
    /**最多可选的总人数*/
    private int maxCount;
    /**是否要包含自己*/
    private boolean includeSelf;
    /**本人的id*/
    private long currentUserId;
    /**
     * Backed directly by selectedUsers, so every add or remove must be followed by refreshSelected
     * to keep the strip in sync.
     */
    SelectedPersonAdapter selectedAdapter;
    /**选中的联系人集合*/
    List<UserVo> selectedUsers = new ArrayList<>();
    /**定制用户列表*/
    private List<UserVo> extraUsers = new ArrayList<>();
    /**分享邮件的时候用到 */
    public static MailShareVO sharedMail;
    private CommonDialog cancelDialog;
    RecyclerView selectedRecyclerView;
    /**
     * Built once on first use and reused, together with groupNameEdit, on later confirms.
     */
    CommonDialog createGroupDialog;
    EditText groupNameEdit;
    GroupInfoDialog confirmDialog;
    ForwardGroupDialog forwardDialog;
    private CommonDialog shareDialog;
    private Button confirmButton;
    /**当前显示的fragment*/
    private Fragment currentFragment;
    /**
     * Only replaced when the new fragment implements FragmentCallback, so it can still point at an
     * earlier fragment after a non-callback fragment is shown.
     */
    private FragmentCallback fragmentCallback;
    /**fragment返回栈及对应的标题*/
    private Stack<Fragment> fragmentStack = new Stack<>();
    private Stack<String> titleStack = new Stack<>();
    private TextView titleView;
    /**
     * Number of 38dp avatar slots that fit in two thirds of the screen width, and that count times
     * the slot width; both are computed in initViews.
     */
    private int visibleCount = 0;
    private int visibleWidth = 0;
    int firstVisiblePosition;
    int lastVisiblePosition;
    int scrollState;
    boolean fromOutside;
    boolean enabled = true;
    /** The selected row's child count, item count and first visible position at the last scroll. */
    int pendingMode, pendingCount, pendingType;
    private String subject = "";

    /**
     * Only replaced by scheduleSearch while a task already exists, and it carries its keyword into
     * each new task.
     */
    SearchTask searchTask;

    NestedEditText searchEdit;
    ImageView deleteImage;

    /**
     * Sets include to true, so the current user is added to the fixed extra list and counted
     * toward the total.
     */
    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("include", true);
        context.startActivity(intent);
    }

    public static void startFromContext(Context context, int type) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("include", true);
        context.startActivity(intent);
    }

    /**
     * Forward flow: type 5 in single-select mode, so tapping a person opens the forward
     * confirmation instead of returning a result.
     */
    public static void startForward(Activity context, ForwardMessageVo forward, int resultCode, boolean isSend, boolean fromOutside) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("mode", 1);
        intent.putExtra("message", forward);
        intent.putExtra("isSend", isSend);
        intent.putExtra("fromOutside", fromOutside);
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * The cid extra is read by addToConversation when selectType is 4, to add the picked people to
     * that chat.
     */
    public static void startWithChat(Activity context, int type, String chatId, List<UserVo> userList) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cid", chatId);
        intent.putExtra("selectedList", (Serializable) userList);
        context.startActivity(intent);
    }

    public static void startWithCount(Activity context, int type, int count, List<UserVo> userList) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        intent.putExtra("selectedList", (Serializable) userList);
        context.startActivity(intent);
    }

    public static void startWithSubject(Activity context, int type, int count, List<UserVo> userList, String subject) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        intent.putExtra("selectedList", (Serializable) userList);
        intent.putExtra("include", true);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    public static void startForMode(Activity context, int type, int mode, int resultCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startForCountResult(Activity context, int type, int count, int resultCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * Starts through the fragment, so the result is delivered to that fragment's onActivityResult
     * rather than to the activity.
     */
    public static void startFromFragment(Activity context, int type, int count, int resultCode, Fragment fragment) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        fragment.startActivityForResult(intent, resultCode);
    }

    public static void startForCount(Activity context, int type, int count, int resultCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startWithModeAndResult(Activity context, int type, int count, List<UserVo> users, int mode, int resultCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        intent.putExtra("mode", mode);
        intent.putExtra("selectedList", (Serializable) users);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startWithCountResult(Activity context, int type, int count, List<UserVo> selecteList, int
            resultCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        intent.putExtra("selectedList", (Serializable) selecteList);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startWithSelectedResult(Activity context, int type, List<UserVo>
            selecteList, int resultCode, boolean include) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("selectedList", (Serializable) selecteList);
        intent.putExtra("include", include);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startWithIncludeResult(Activity context, int type, int count, List<UserVo>
            selecteList, int resultCode, boolean include) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("selectedList", (Serializable) selecteList);
        intent.putExtra("count", count);
        intent.putExtra("include", include);
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * orgId and orgName are only read when type is 14, where the picker opens directly on that
     * organization's contacts.
     */
    public static void startInOrganization(Activity context, int type, int mode, int count, long orgId, String orgName,
            int resultCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("count", count);
        intent.putExtra("mode", mode);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startWithModeResult(Activity context, int type, int mode, int resultCode) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * The intent is built from fragment.getActivity(), so the fragment must be attached when this
     * is called.
     */
    public static void startFromFragmentMode(Fragment fragment, int type, int mode, int resultCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        fragment.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_people);
        // Registered before any fragment is shown, so ContactSelectEvent posts from the first
        // fragment are received; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        
        fromOutside = getIntent().getBooleanExtra("fromOutside", false);
        subject = getIntent().getStringExtra("subject");
        currentUserId = Long.valueOf(AccountManager.getInstance().getUserId());
        selectType = getIntent().getIntExtra("type", 0);
        selectMode = getIntent().getIntExtra("mode", 0);
        // Defaults to 500 when the caller gives no count; the total counts both selectedUsers and
        // extraUsers.
        maxCount = getIntent().getIntExtra("count", 500);
        includeSelf = getIntent().getBooleanExtra("include", false);
        List<UserVo> userList = (List<UserVo>) getIntent().getSerializableExtra("selectedList");
        if (userList != null && userList.size() > 0) {
            // For types 15, 16, 17 and 19 the passed list becomes the removable selection; for all
            // other types it goes to extraUsers, which are counted but cannot be toggled.
            if (selectType == 16 || selectType == 15 || selectType == 17 || selectType == 19) {
                selectedUsers.addAll(userList);
            } else {
                extraUsers.addAll(userList);
            }
        }
        fragmentManager = getSupportFragmentManager();
        // Must run before a fragment is shown, because showFragmentWithTitle reads titleView and
        // the selection strip must exist.
        initViews();
        // Type 14 starts on one organization's contacts under its name, type 19 on the friend
        // list, and everything else on the main entry fragment.
        if (selectType == 14) {
            organizationId = getIntent().getLongExtra("orgId", 0L);
            String orgName = getIntent().getStringExtra("orgName");
            SelectContactsFragment selectFragment = SelectContactsFragment.newInstance(organizationId, 0L);
            selectFragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
            showFragmentWithTitle(selectFragment, orgName);
        } else if (selectType == 19) {
            showFriendFragment();
        } else {
            showMainFragment();
        }
        // Runs after the fragment is given extraUsers, adding to that same list object; the button
        // update then counts self.
        addSelfIfIncluded();
        updateConfirmButton();
    }

    private void initViews() {
        initBack();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getTitleForType());
        // 单选模式下不显示确定按钮 点击列表项时直接返回选择的值
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        searchEdit = (NestedEditText) findViewById(R.id.et_search);
        searchEdit.setKeyCodeDelListenner(new NestedEditTextDeleteListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnKeyListener(new KeyboardDoneListener(this));
        
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        deleteImage.setOnClickListener(new ClearSearchClickListener(this));

        // 选择过的人
        selectedRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // 横向列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(selectedRecyclerView,
                0, false);
        // Example: a 1080px-wide screen whose 38dp converts to 114px gives maxWidth 720,
        // visibleCount 720 / 114 = 6 and visibleWidth 684.
        layoutManager.setScrollMode(2);
        selectedRecyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new SelectedPersonAdapter(this, selectedUsers);
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new SelectedItemRemoveListener(this)));
        selectedRecyclerView.setOnScrollListener(new PersonListScrollListener(this, layoutManager));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = AppHelper.dpToPx(this, 38.0F);
        int spacing = itemWidth;
        int maxWidth = screenWidth * 2 / 3;
        visibleCount = maxWidth / spacing;
        visibleWidth = visibleCount * spacing;
    }

    /**
     * Falls back to the generic select-person title for any type not listed below.
     */
    private String getTitleForType() {
        String title = getString(R.string.select_person);
        switch (selectType) {
        case 1:
        case 2:
        case 4:
        case 15:
            title = getString(R.string.select_chat_group);
            break;
        case 8:
        case 17:
            title = getString(R.string.select_task);
            break;
        case 9:
            title = getString(R.string.select_vote);
            break;
        case 6:
        case 7:
        case 16:
            title = getString(R.string.select_meeting);
            break;
        case 12:
            title = getString(R.string.select_envelope_title);
            break;
        }
        return title;
    }

    /**
     * 本人是否需要作为选择结果
     */
    private void addSelfIfIncluded() {
        // Self goes into extraUsers, not selectedUsers, so it counts toward maxCount but is never
        // shown as removable and is rejected by toggleUser.
        if (includeSelf) {
            UserVo userVo = new UserVo();
            userVo.uid = Long.valueOf(AccountManager.getInstance().getUserId());
            userVo.name = AccountManager.getInstance().getName();
            userVo.mobile = AccountManager.getInstance().getPhone();
            extraUsers.add(userVo);
        }
    }

    private void showMainFragment() {
        SelectMainFragment mainFragment = SelectMainFragment.newInstance();
        mainFragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
        replaceFragment(mainFragment);
    }

    /**
     * The old title is pushed even when the new title is empty and left unchanged, so popping
     * restores it either way; the very first fragment pushes nothing.
     */
    private void showFragmentWithTitle(Fragment fragment, String title) {
        String oldTitle = titleView.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (currentFragment != null) {
            fragmentStack.add(currentFragment);
            titleStack.add(oldTitle);
        }
        replaceFragment(fragment);
    }

    /**
     * commitAllowingStateLoss lets the swap go through even if it is triggered after the activity
     * state has been saved, for example by an event or an async callback.
     */
    private void replaceFragment(Fragment fragment) {
        currentFragment = fragment;
        if (fragment instanceof FragmentCallback) {
            fragmentCallback = (FragmentCallback) fragment;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.select_peopel_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /** 选择的人发生变化时要通知给当前的fragment */
    final void notifyFragmentChanged() {
        if (fragmentCallback != null) {
            fragmentCallback.onFragmentChanged();
        }
    }

    private void updateConfirmButton() {
        // Mode 1 is single-select, where a tap returns immediately, so the button is hidden. In
        // English the label reads like "3/500". Enabling depends only on selectedUsers, so preset
        // extras alone do not enable it.
        if (selectMode != 1) {
            if (AppHelper.isEnglishLocale()) {
                confirmButton.setText(selectedCount() + "/" + maxCount);
            } else {
                confirmButton.setText(getString(R.string.selected, selectedCount(), maxCount));
            }
            if (selectedUsers.size() > 0) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Pops fragment and title together, so each level restores the title it had when the next
        // level was pushed.
        if (fragmentStack.size() > 0) {
            // fragment stack 不空 说明是上一层 弹出上一层的fragment
            Fragment top = fragmentStack.pop();
            replaceFragment(top);
            String title = titleStack.pop();
            titleView.setText(title);
        } else {
            // fragment stack为空 说明是最顶层 直接按返回
            confirmExit();
        }
    }

    private void confirmExit() {
        // Only asks for confirmation when the user has picked someone; extras alone allow an
        // immediate finish.
        if (selectedUsers.size() > 0) {
            cancelDialog = new CommonDialog(this, new SelectPersonFinishListener(this));
            cancelDialog.setContent(getString(R.string.cancel_select_hint));
            cancelDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.back:
            // With more than one stacked level and a contacts fragment on top, both stacks are
            // emptied and the bottom-most entries are shown. This jumps back to the root in one
            // tap instead of walking each level. The do-while loops always pop at least once,
            // which the size check allows.
            if(fragmentStack.size() > 1 && fragmentStack.peek() instanceof SelectContactsFragment) {
            	String title = "";
            	Fragment top = null;
                do {
                    title = titleStack.pop();
                } while(titleStack.size() != 0);
                titleView.setText(title);
                do {
                    top = fragmentStack.pop();
                } while(fragmentStack.size() != 0);
                replaceFragment(top);
            } else {
                onBackPressed();
            }
            break;
        case R.id.btn_confirm:
            onConfirm();
            break;
        }
    }

    public void returnToSearchFragment() {
        // Stack.search gives a 1-based distance from the top, or -1 when the search fragment is
        // not stacked. The loop then pops that distance plus one entries from both stacks in step
        // and shows the last one popped.
        if(currentFragment == searchFragment) {
            onBackPressed();
        } else if (fragmentStack.size() > 0){
            Fragment target = null;
            int pos = fragmentStack.search(searchFragment);
            String title = "";
            if (pos >= 0) {
                for (int i = 0; i <= pos; i++) {
                    target = fragmentStack.pop();
                    title = titleStack.pop();
                }
            }
            if(target != null) {
                replaceFragment(target);
                titleView.setText(title);
            }
        }
    }

    /**
     * 
     * @param searchList 搜索结果列表
     * @param searchString 搜索关键字
     * @param type 搜索类型
     */
    public void showSearchResult(List<ContactSearchResult> searchList, String searchString, int type) {
        // The general search reuses one SearchSearchFragment instance across keystrokes; narrowed
        // searches create a fresh fragment each time.
        if(type == TYPE_SEARCH) {
            if(searchFragment == null) {
                searchFragment = SelectSearchFragment.newInstance();
                searchFragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
            }
            searchFragment.setResults(searchList, searchString);
            // If the search fragment is showing, only its list is redrawn. If it is the stacked
            // entry right below the current screen, that entry is popped back into view. Otherwise
            // it is pushed as a new level.
            if(currentFragment == searchFragment) {
                searchFragment.refreshResultView();
            } else if(fragmentStack.size() > 1 && searchFragment == fragmentStack.peek()){
                Fragment top = fragmentStack.pop();
                String back = titleStack.pop();
                titleView.setText(back);
                replaceFragment(top);
            } else {
                showFragmentWithTitle(searchFragment, getTitleForType());
            }
        } else {
            SelectSearchFragment searchFragment = SelectSearchFragment.newInstance();
            searchFragment.setResults(searchList, searchString);
            searchFragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
            showFragmentWithTitle(searchFragment, getTitleForType());
        }
    }

    private void onConfirm() {
    	// Checks run in order: an empty selection is rejected first, then a total above maxCount,
    	// before any type-specific action starts.
    	if (selectedUsers == null || selectedUsers.size() <= 0) {
    		ToastUtils.showToast(this, getString(R.string.no_person_select));
            return;
        }
        if(selectedCount() > maxCount) {
            ToastUtils.showToast(this, getString(R.string.exceed_max_select, maxCount));
            return;
        }
        // Runs before the switch so every branch, including the meeting and the returned list,
        // sees uids filled in for people picked only by mobile number.
        resolveMobileUids();
        switch (selectType) {
        case 1:
        case 2:
        case 15:
            createGroupOrChat();
            break;
        case 3:
            addFrequentContacts2();
            break;
        case 4:
            addToConversation();
            break;
        case 6:
        case 7:
            // For meeting types 6 and 7 the fixed extras, including self when included, are put in
            // front of the picked users in the returned list.
            if (extraUsers.size() > 0) {
                selectedUsers.addAll(0, extraUsers);
            }
            finishWithUsers(selectedUsers);
            break;
        case 12:
            checkUnactivatedUsers();
            break;
        case 16:
            createUmeeting();
            break;
        case 17:
            // The note subject is a prefix string followed by the caller's subject, or a
            // no-subject text when none was passed in.
            AddNewNoteActivity.startWithAttenders(this, selectedUsers,
                    getString(R.string.mail_youban) + (TextUtils.isEmpty(subject) ? getString(R.string.mail_no_subject) : subject));
            finish();
        	break;
        default:
        	finishWithUsers(selectedUsers);
        	break;
        }
    }

    private void resolveMobileUids() {
        // 获取补充uid
        for (UserVo userVo : selectedUsers) {
            // Only entries with no positive uid but a mobile number are looked up; when the number
            // matches several local contacts, the first one's uid is used.
            if (userVo.uid <= 0 && !TextUtils.isEmpty(userVo.mobile)) {
                List<UserVo> uservo = DatabaseManager.getInstance().getContactManager().queryUsersByMobile(userVo.mobile);
                if(uservo != null && uservo.size() > 0) {
                    userVo.uid = uservo.get(0).uid;
                }
            }
        }
    }
    
    /**
     * Returned under "userList" for multi-select flows, while finishWithUser returns a single
     * "userVo" for single-select.
     */
    void finishWithUsers(List<UserVo> members) {
        Intent intent = new Intent();
        intent.putExtra("userList", (Serializable) members);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void finishWithUser(UserVo user) {
        Intent intent = new Intent();
        intent.putExtra("userVo", user);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 创建电话会议
     */
    private void createUmeeting() {
        // Checked in order: network, then 1 to 16 picked people, then no meeting already floating.
        // Self is added after the loop, so a meeting holds up to 17 members.
        int phoneIndex = selectedUsers.size() ;
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
        } else if (phoneIndex <= 0) {
            showToast(getString(R.string.umeet_at_least_need_on_persion));
        } else if (phoneIndex > 16) {
            showToast(getString(R.string.umeet_person_title));
        } else {
            if (FloatService.isFloatServiceRunning(this)) {
                showToast(getString(R.string.in_meeting_tips));
            } else {

                ArrayList<PhoneMemberVo> phones = new ArrayList<>();
                for (UserVo userVo : selectedUsers) {
                    PhoneMemberVo memberVo = new PhoneMemberVo(userVo);
                    phones.add(memberVo);
                }
                // Self is read from the local database by currentUserId rather than from
                // extraUsers, so self joins whether or not includeSelf was set.
                UserVo user = DatabaseManager.getInstance().getContactManager().getUserByUid(currentUserId);
                // 本人默认加入会议
                PhoneMemberVo memberVo = new PhoneMemberVo(user);
                phones.add(memberVo);
                UmeetingInProgress.createUmeeting(this, phones);
                finish();
            }
        }
    }

    /**
     * With self set, extraUsers are appended after the picked users. uid is converted to a string,
     * so an unresolved uid of 0 becomes "0".
     */
    private ArrayList<UserInfo> buildContactList(boolean self) {
        ArrayList<UserInfo> contacts = new ArrayList<>();
        for (UserVo user : selectedUsers) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(String.valueOf(user.uid));
            userInfo.setUserName(user.name);
            contacts.add(userInfo);
        }
        if (self) {
            for (UserVo user : extraUsers) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(String.valueOf(user.uid));
                userInfo.setUserName(user.name);
                contacts.add(userInfo);
            }
        }
        return contacts;
    }

    private void addToConversation() {
        if (selectedUsers.size() == 0) {
            return;
        }

        // Long.valueOf needs the cid extra passed by startWithChat; the result arrives in
        // SelectPersonFinishCallback after the progress dialog is shown.
        String cid = getIntent().getStringExtra("cid");
        ArrayList<UserInfo> contacts = buildContactList(false);
        if (contacts == null || contacts.size() == 0) {
            ToastUtils.showToast(this, getString(R.string.no_person_select));
            return;
        }
        showProgressDialog();
        ServiceManager.getInstance().getConversationManager().addMember(Long.valueOf(cid), contacts,
                new SelectPersonFinishCallback(this, this));
    }

    /** 创建一个带名称的群 */
    void createNamedConversation(String name, boolean isGroup) {
        // The check runs on the raw text and only the stored name is trimmed, so spaces around the
        // name do not reach the server.
        if(!AppHelper.isValidName(name)) {
            ToastUtils.showToast(this, getString(R.string.name_error));
            return;
        }
        String conversationName = name.trim();
        showProgressDialog();
        ServiceManager.getInstance().getConversationManager().createConversation(buildContactList(true),
                conversationName, isGroup, new ChatDetailCallback(this, this));
    }

    /** 创建群聊或私聊 */
    private void createGroupOrChat() {
        // selectedCount() includes extras, so a total of 2 means one picked person plus one extra.
        // Example: includeSelf with one pick gives 1 + 1 = 2, which opens a private chat for types
        // 1 and 15. Type 2 instead creates a group named "myName&theirName".
        if (selectedCount() - 1 == 1) {
            // 只选中一个人时 进入私聊界面或直接创建群
            if (selectType == 1 || selectType == 15) {
                if(selectType == 15) {
                    ChatDetailActivity.sharedMailShare = sharedMail;
                }
                ChatDetailActivity.start(this, String.valueOf(selectedUsers.get(0).uid), selectedUsers.get(0).name, 1);
                finish();
            } else {
                String name = AccountManager.getInstance().getName() + "&" + selectedUsers.get(0).name;
                createNamedConversation(name, true);
            }
        } else {
            if(createGroupDialog == null) {
                createGroupDialog = new CommonDialog(this, new GroupNameConfirmListener(this));
                if (selectType == 2) {
                    createGroupDialog.setContent(getString(R.string.create_security_group));
                } else {
                    createGroupDialog.setContent(getString(R.string.create_group));
                }
                View view = View.inflate(this, R.layout.dialog_create_dialog, null);
                groupNameEdit = (EditText) view.findViewById(R.id.create_group_name);
                groupNameEdit.addTextChangedListener(new NameInputWatcher(this, groupNameEdit));
                createGroupDialog.setCustomView(view);
            }
            // The name field is cleared before each show so a name typed for an earlier attempt
            // does not carry over.
            if (!createGroupDialog.isShowing()) {
                groupNameEdit.setText("");
                createGroupDialog.show();
            }
        }
    }

    /**
     * 弹出转发确认对话框
     */
    private void showForwardDialog(String id, String name) {
        // Forwarded messages of type 10 launched from outside the app go through the group-forward
        // dialog, all others through the single-target confirm dialog. Both dialogs are reused and
        // get the new target each time.
        ForwardMessageVo vo = (ForwardMessageVo) getIntent().getParcelableExtra("message");
        if (fromOutside && vo.getType() == 10) {
            if (forwardDialog == null) {
                forwardDialog = new ForwardGroupDialog(this, 
                        new ForwardSendCallback(this, vo),vo);
            }
            forwardDialog.setGroupId(id);
            forwardDialog.setGroupName(name);
            if (!forwardDialog.isShowing()) {
                forwardDialog.show();
            }
        } else {
            if (confirmDialog == null) {
                confirmDialog = new GroupInfoDialog(this, new ForwardConfirmListener(this, vo));
            }
            confirmDialog.setSingleInfo(id, name);
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    private void showShareDialog(UserVo user) {
        // The dialog is rebuilt whenever it is not showing, so its listener always holds the user
        // just tapped rather than an earlier one.
        if (shareDialog == null || !shareDialog.isShowing()) {
            shareDialog = new CommonDialog(this, new AddUserConfirmListener(this, user));
            shareDialog.setContent(getString(R.string.share_uban_text));
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /** 查询是否有没有激活的用户 */
    private void checkUnactivatedUsers() {
        // The lookup is asynchronous; UserListCallback receives the inactive users after the
        // progress dialog is shown.
        showProgressDialog();
        ServiceManager.getInstance().getContactManager().getUnactivatedUser(selectedUsers, 
                new UserListCallback(this, this));
    }

    private void addFrequentContacts2() {
        if (selectedUsers.size() == 0) {
            return;
        }
        
        // uids are sent as strings; the activity finishes from ActivityFinishCallback once the
        // server call completes.
        List<String> list = new ArrayList<String>();
        for (UserVo user : selectedUsers) {
            list.add(String.valueOf(user.uid));
        }
        showProgressDialog();
        ServiceManager.getInstance().getFrequentContactsManager().addFrequentContacts(list,
                new ActivityFinishCallback(this, this));
    }
    
    private void searchPhoneDelayed() {
        scheduleSearch(TYPE_ALL_USERS);
    }

    private void searchMobileDelayed() {
        scheduleSearch(TYPE_MOBILE);
    }

    private void searchRolodexDelayed() {
        scheduleSearch(TYPE_ROLODEX);
    }

    private void searchGroupDelayed() {
        scheduleSearch(TYPE_GROUP);
    }

    private void searchFriendDelayed() {
        scheduleSearch(TYPE_FRIEND);
    }

    /**
     * Does nothing until a SearchTask exists. Then the queued task is removed and a new one with
     * the same keyword is posted 50ms later, so quick repeated requests collapse into one search
     * of the latest mode.
     */
    private void scheduleSearch(int type) {
        if(searchTask != null) {
            AppRuntime.getInstance().getHandler().removeCallbacks(searchTask);
            searchTask = new SearchTask(searchTask.keyword, type);
            AppRuntime.getInstance().getHandler().postDelayed(searchTask, 50L);
        }
    }
    
    class SearchTask implements Runnable {
        final SelectPersonActivity activity = SelectPersonActivity.this;
        String keyword;
        public int searchMode;
        
        public SearchTask(String searchString, int mode) {
            keyword = searchString;
            searchMode = mode;
        }
        @Override
        public void run() {
            // Type 14 always searches within the organization, whatever searchMode is.
            if (selectType == 14) {
                ServiceManager.getInstance().getSearchManager().searchAllUserByOrgId(organizationId, 
                        keyword, new SearchResultCallback(this, SelectPersonActivity.this));
                return;
            }
            // The flags are overridden in order: logged-in types, then type 19, then mobile types.
            // Example: a type that is none of these searches departments, mail and others but not
            // users or mobiles. A mobile type other than 19 searches departments and users only.
            if (searchMode == TYPE_SEARCH) {
                boolean searchUbanUser = false;
                boolean mobileType = AppHelper.isMobileType(selectType);
                boolean searchMail = !AppHelper.isEmailType(selectType);
                boolean searchUbanMobile;
                boolean searchOthers;
                if (AppHelper.isLoggedInType(selectType)) {
                    searchOthers = false;
                    searchMail = false;
                    searchUbanMobile = false;
                } else {
                    searchUbanMobile = mobileType;
                    searchOthers = true;
                }
                boolean searchDepartment;
                if (selectType == 19) {
                    searchMail = false;
                    searchUbanMobile = false;
                    mobileType = false;
                    searchDepartment = false;
                } else {
                    searchDepartment = true;
                }
                if (AppHelper.isMobileType(selectType)) {
                    searchOthers = false;
                    searchMail = false;
                    searchUbanMobile = false;
                    searchUbanUser = mobileType;
                } else {
                    searchUbanUser = mobileType;
                }
                ServiceManager.getInstance().getSearchManager().searchFromSelect(keyword, searchDepartment,
                        searchUbanUser, searchUbanMobile, searchMail, searchOthers, new SearchResultRefreshCallback(this, 
                        SelectPersonActivity.this));
            } else if(searchMode == TYPE_ALL_USERS) {
                ServiceManager.getInstance().getSearchManager().searchAllUserBySelect(null, keyword,
                        new SearchResultUpdateCallback(this, SelectPersonActivity.this));
            } else if (searchMode == TYPE_MOBILE) {
                ServiceManager.getInstance().getSearchManager().searchAllMobileBySelect(keyword, 
                        new ContactsSearchResultCallback(this, SelectPersonActivity.this));
            } else if (searchMode == TYPE_ROLODEX) {
                ServiceManager.getInstance().getSearchManager().searchAllRoldex(keyword,
                        new RolodexSearchResultCallback(this, SelectPersonActivity.this));
            } else if (searchMode == TYPE_GROUP) {
                ServiceManager.getInstance().getSearchManager().searchAllGroup(keyword,
                        new SearchResultPlainCallback(this, SelectPersonActivity.this));
            } else if (searchMode == TYPE_FRIEND) {
                ServiceManager.getInstance().getSearchManager().searchAllFriend(keyword,
                        new FriendSearchResultCallback(this, SelectPersonActivity.this));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Only a press hides the keyboard; the super call after it still delivers the press. Other
        // actions go straight to the window and then to onTouchEvent, which matches Activity's
        // usual dispatch for non-press events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            boolean handled = getWindow().superDispatchTouchEvent(ev);
            if (handled) {
                ret = true;
            } else {
                ret = onTouchEvent(ev);
            }
        }
        return ret;
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns false when nothing is focused or the focus is not an EditText. The bounds test
        // is strict, so a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击EditText的事件，忽略它。
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The static share is cleared so a later launch does not inherit this launch's mail.
        sharedMail = null;
        // This removes a queued SearchTask from the shared app handler; work that other screens
        // and services posted there still runs.
        AppRuntime.getInstance().getHandler().removeCallbacks(searchTask);
        EventBus.getDefault().unregister(this);
        fragmentCallback = null;
        fragmentStack.clear();
        currentFragment = null;
        super.onDestroy();
    }

    /**********以下代码 用于处理选人回调**********/

    private void showBranch(BranchVo branchVo) {
        SelectContactsFragment selectFragment = SelectContactsFragment.newInstance(branchVo.orgId, branchVo.departmentId);
        selectFragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
        showFragmentWithTitle(selectFragment, branchVo.name);
    }

    private void showOrganization(OrganizationVo organizationVo) {
        SelectContactsFragment selectFragment = SelectContactsFragment.newInstance(organizationVo.id, 0L);
        selectFragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
        showFragmentWithTitle(selectFragment, organizationVo.name);
    }

    private void showPhoneFragment() {
        SelectPhoneFragment fragment = SelectPhoneFragment.newInstance();
        fragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
        showFragmentWithTitle(fragment, getString(R.string.title_activity_address_book));
    }

    private void showRolodexFragment() {
        SelectCardFragment fragment = SelectCardFragment.newInstance();
        fragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
        showFragmentWithTitle(fragment, getString(R.string.rolodex));
    }

    /**
     * Unlike the other show methods this passes no selection params; picking a group posts a
     * groupId event, which opens its members.
     */
    private void showGroupFragment() {
        SelectGroupFragment fragment = SelectGroupFragment.newInstance();
        showFragmentWithTitle(fragment, getString(R.string.my_group));
    }

    private void showFriendFragment() {
        SelectFriendFragment fragment = SelectFriendFragment.newInstance();
        fragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
        showFragmentWithTitle(fragment, getString(R.string.my_friends));
    }

    private void showGroupMember(long groupId) {
        SelectGroupMemberFragment selectFragment = SelectGroupMemberFragment.newInstance(groupId);
        selectFragment.setParams(selectMode, selectType, selectedUsers, extraUsers);
        showFragmentWithTitle(selectFragment, getString(R.string.my_group));
    }
    
    /** 处理各种返回的事件 user org group等 */
    public void onEvent(ContactSelectEvent event) {
        // Fields are checked in this order and only the first set one is handled, so an event that
        // carries several requests acts on just one.
        if (event.organization != null) {
            showOrganization(event.organization);
        } else if (event.branch != null) {
            showBranch(event.branch);
        } else if (event.showPhone) {
            showPhoneFragment();
        } else if (event.showRolodex) {
            showRolodexFragment();
        } else if (event.showGroup) {
            showGroupFragment();
        } else if (event.showFriend) {
            showFriendFragment();
        } else if (event.groupId != 0L) {
            showGroupMember(event.groupId);
        } else if (event.searchAllUser) {
            searchPhoneDelayed();
        } else if (event.searchMobile) {
            searchMobileDelayed();
        } else if (event.searchRolodex) {
            searchRolodexDelayed();
        } else if (event.searchGroup) {
            searchGroupDelayed();
        } else if (event.searchFriend) {
            searchFriendDelayed();
        } else if (event.users != null) {
            if(event.isAdd) {
                // The whole batch is checked against maxCount first, so either every item is
                // passed to toggleUser or none are. toggleUser flips each item's state and skips
                // the per-item refresh, leaving one refresh for the batch.
                if(selectedCount() + event.users.size() > maxCount) {
                    // 单独判断下总数是否超过了最大数 这个list可能多个 不要直接使用toggle方法
                    ToastUtils.showToast(this, getString(R.string.exceed_max_select, maxCount));
                } else {
                    for(UserVo item : event.users) {
                        toggleUser(item, true);
                    }
                }
            } else {
                // Only items that containsUser matches for this selectType are removed;
                // List.remove then relies on UserVo equality to find the entry.
                for (UserVo item : event.users) {
                    if (AppHelper.containsUser(selectedUsers, item, selectType)) {
                        selectedUsers.remove(item);
                    }
                }
            }
            refreshSelected(event.isAdd, true);
        } else if (event.user != null) {
            // A single tap refreshes inside toggleUser, because fromEvent is false.
            toggleUser(event.user, false);
        }
    }
    
    /** 切换用户的选中状态 单选模式下直接处理所点击的用户 **/
    private void toggleUser(UserVo user, boolean fromEvent) {
        // In single-select, types 5 and 11 ignore the current user and open a dialog; type 11 also
        // needs a mobile number. Other types finish at once with the tapped user.
        if(selectMode == 1) {
            // 单选模式
            if(selectType == 5) {
                // 转发给该用户
                if (user.uid != Long.valueOf(AccountManager.getInstance().getUserId())) {
                    showForwardDialog(String.valueOf(user.uid), user.name);
                }
            } else if (selectType == 11) {
                // 分享给该手机联系人
                if (user.uid != Long.valueOf(AccountManager.getInstance().getUserId()) && !TextUtils
                        .isEmpty(user.mobile)) {
                    showShareDialog(user);
                }
            } else {
                // 其他场景直接返回所选用户
                finishWithUser(user);
            }
        } else {
            // 多选模式
            if (!AppHelper.containsUser(extraUsers, user, selectType) 
                    // 要求包含自己时 自己已在额外列表中 不可再选
                    && (user.uid != currentUserId || !includeSelf) 
                    // 邮件类型只能选有邮箱的联系人
                    && (!AppHelper.isEmailType(selectType) || !TextUtils.isEmpty(user.email)) 
                    // 过滤类型只能选手机号
                    && (!AppHelper.isMobileType(selectType) || !TextUtils.isEmpty(user.mobile)) 
                    // 过滤 转接给非登录用户，所有已选用户中的登录用户不要显示
                    && (selectType != 18 || !user.isLogin)) {
                // The cap uses >= before adding. Example: maxCount 3, one extra and two picked
                // gives 3, so a fourth is refused, while deselecting is always allowed.
                boolean selected = !AppHelper.containsUser(selectedUsers, user, selectType);
                 if(selected && selectedCount() >= maxCount) {
                    ToastUtils.showToast(this, getString(R.string.exceed_max_select, maxCount));
                    return;
                }
                if(selected) {
                    selectedUsers.add(user);
                } else {
                	AppHelper.removeUser(selectedUsers, user, selectType);
                }
                if(!fromEvent) {
                    refreshSelected(selected, true);
                }
            }
        }
    }
    /** 修改了已经选择的用户后刷新界面 */
    void refreshSelected(boolean add, boolean animation) {
        // Example with visibleCount 6: the sixth add fixes the strip width at visibleWidth so it
        // scrolls, and dropping back to five makes it wrap its content again.
        updateConfirmButton();
        if(add) {
            // 增加
            if(selectedUsers.size() >= visibleCount) {
                if(selectedRecyclerView.getLayoutParams().width != visibleWidth) {
                    selectedRecyclerView.getLayoutParams().width = visibleWidth;
                }
            } 
        } else {
            // 减少
            if(selectedUsers.size() < visibleCount) {
                if(selectedRecyclerView.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    selectedRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }
        selectedAdapter.notifyDataSetChanged();
        // Scrolls only once the list exceeds the visible slots, so the newest avatar stays in
        // view; the fragment is notified last, after the list and adapter are updated.
        if(selectedUsers.size() > visibleCount && animation) {
            // 超过上限后一直滚动到最后一个
            selectedRecyclerView.scrollToPosition(selectedUsers.size() - 1);
        } 
        notifyFragmentChanged();
    }

    /**
     * Fixed extras count toward the total, so maxCount limits picked people plus extras.
     */
    private int selectedCount() {
        return selectedUsers.size() + extraUsers.size();
    }
    
    /**
     * Implemented by a fragment to be told when the shared selection changes, so it can redraw its
     * check states.
     */
    public interface FragmentCallback {
        public void onFragmentChanged();
    }
}
