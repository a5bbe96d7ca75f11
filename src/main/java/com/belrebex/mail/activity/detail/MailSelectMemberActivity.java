/*
 * Lets the user pick people from a list passed in by the caller, then acts on the picks according
 * to the type extra. A task opens a new note with the others as attenders, a meeting starts a
 * call, and a chat group opens a direct chat or a named group. The current user is always put into
 * the selection first and can't be toggled off. selectedUsers is the shared state that the
 * adapter, the select-all box, the complete button and each action read. onCreate must load the
 * current user and the type before it builds the views and adds users.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.mail.activity.detail.adapter.MemberSelectAdapter;
import com.belrebex.mail.vo.MailShareVO;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.note.AddNewNoteActivity;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgress;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.NameInputWatcher;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailSelectMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Values of the type extra. The type chooses the title, the selection cap, which checkbox row
     * is shown and what the complete button does.
     */
    public static final int TYPE_TASK = 1;
    public static final int TYPE_MEETING = 2;
    public static final int TYPE_CHAT_GROUP = 3;
    /**
     * Only this request code is handled in onActivityResult, which merges the returned "userList"
     * into the list.
     */
    private static final int REQUEST_CODE_SELECT = 100;

    private LinearLayout addPeopleLayout;
    private View checkboxLayout;
    private ListView listView;
    private TextView completeButton;
    CheckBox allCheckBox;
    @Bind(R.id.title)
	 TextView title;

    long currentUserId;
    private UserVo currentUser;

    /**
     * displayedUsers is what the adapter shows and what onItemClick indexes by position. allUsers
     * is the unfiltered list that select-all checks run against.
     */
    List<UserVo> displayedUsers = new ArrayList<UserVo>();
    private List<UserVo> allUsers = new ArrayList<UserVo>();
    /**
     * Keyed by uid, so a user given twice is selected once. The adapter is given this same map in
     * setupData.
     */
    Map<Long, UserVo> selectedUsers = new HashMap<Long, UserVo>();
    MemberSelectAdapter adapter;
    private CommonDialog groupNameDialog;
    EditText groupNameInput;
    private int maxCount;
    String subject;
    int type;

    /**
     * Static and set outside this class. It is handed to ChatDetailActivity when a direct chat is
     * opened, and cleared in onDestroy.
     */
    public static MailShareVO shareVo;

    /**
     * The list goes into the intent as Serializable and is cast back to List<UserVo> in setupData.
     */
    public static void start(Activity activity, List<UserVo> users, int type, String subject, int requestCode) {
        Intent intent = new Intent(activity, MailSelectMemberActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("subject", subject);
        intent.putExtra("users", (Serializable) users);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_member_for_mail);
        ButterKnife.bind(this);
        initBack();
        // Must come before setupData, because addUsers puts currentUserId and currentUser into the
        // selection.
        loadCurrentUser();
        type = getIntent().getIntExtra("type", 0);
        subject = getIntent().getStringExtra("subject");
        // Meetings are capped at 16 people, counting the current user. Every other type allows
        // 500.
        if (type == TYPE_MEETING) {
            maxCount = 16;
        } else {
            maxCount = 500;
        }
        initViews();
        setupData();
    }

    private void loadCurrentUser() {
        currentUserId = Long.valueOf(AccountManager.getInstance().getUserId());
        currentUser = DatabaseManager.getInstance().getContactManager().getUserByUid(currentUserId);
    }

    private void initViews() {
        addPeopleLayout = (LinearLayout) findViewById(R.id.add_people_layout);
        addPeopleLayout.setOnClickListener(new SelectMemberConfirmClickListener(this));
        completeButton = (TextView) findViewById(R.id.complete);
        checkboxLayout = findViewById(R.id.checkbox_layout);
        allCheckBox = (CheckBox) findViewById(R.id.check_box);
        if(type == TYPE_TASK){
            allCheckBox.setText(getString(R.string.all_member2));
        }
        allCheckBox.setOnClickListener(new SelectAllMembersClickListener(this));
        listView = (ListView) findViewById(android.R.id.list);
        adapter = new MemberSelectAdapter(this, displayedUsers, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // An unknown type leaves the title text from the layout.
        switch (type) {
            case TYPE_TASK:
                title.setText(R.string.select_task);
                break;
            case TYPE_MEETING:
                title.setText(R.string.select_meeting);
                break;
            case TYPE_CHAT_GROUP:
                title.setText(R.string.select_chat_group);
                break;
            default:
                break;
        }
    }

    private void setupData() {
        // The adapter shares this map, so each later notifyDataSetChanged shows the current picks.
        adapter.setSelectedUsers(selectedUsers);
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setOnClickListener(this);
        updateCompleteButton();
        // The select-all row starts visible for chat groups and tasks. For meetings, addUsers may
        // still show it.
        if (type == TYPE_CHAT_GROUP || type == TYPE_TASK) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        List<UserVo> users = (List<UserVo>) getIntent().getSerializableExtra("users");
        addUsers(users);
    }

    /**
     * Also used to merge users returned from another picker, so lists append while the map dedupes
     * by uid. Meetings preselect at most 15 passed users plus the current user. For example, 20
     * users give 16 selected and 20 listed, and the row stays hidden because 20 > 16.
     */
    private void addUsers(List<UserVo> users) {
        selectedUsers.put(currentUserId, currentUser);
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                // Meetings preselect only the first 15 users, leaving room for the current user
                if (type == TYPE_MEETING) {
                    if (i < 15) {
                        selectedUsers.put(users.get(i).uid, users.get(i));
                    }
                } else {
                    selectedUsers.put(users.get(i).uid, users.get(i));
                }
                displayedUsers.add(users.get(i));
                allUsers.add(users.get(i));
            }
            if (users.size() <= 16 && type == TYPE_MEETING) {
                checkboxLayout.setVisibility(View.VISIBLE);
            }
            // Set whenever a non-null list arrives, whatever the type.
            allCheckBox.setChecked(true);
            updateCompleteButton();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserVo user = displayedUsers.get(position);
        // Taps on the current user's row do nothing, which keeps them in the selection.
        if (user.uid != currentUserId) {
            long uid = Long.valueOf(user.uid);
            if (selectedUsers.containsKey(uid)) {
                allCheckBox.setChecked(false);
                selectedUsers.remove(uid);
            } else {
                if (type == TYPE_MEETING) {
                    // The cap applies only to meetings. With 16 already selected, a 17th tap shows
                    // a toast and changes nothing.
                    if (selectedUsers.size() >= maxCount) {
                        ToastUtils.showToast(this, getString(R.string.phone_select_error));
                        return;
                    }
                }
                selectedUsers.put(uid, user);
            }
            // Select-all is checked only when every listed user is selected.
            boolean allSelected = true;
            // Runs over allUsers rather than displayedUsers, so a filtered view doesn't count as
            // all selected.
            for (UserVo listed : allUsers) {
                if (!selectedUsers.containsKey(listed.uid)) {
                    allSelected = false;
                    break;
                }
            }
            if (allSelected) {
                allCheckBox.setChecked(true);
            }
            updateCompleteButton();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the count against the cap, for example "3/16" after the confirm text. The button is
     * disabled only when the current user is the sole pick. An empty selection still leaves it
     * enabled.
     */
    final void updateCompleteButton() {
        int size = selectedUsers.size();
        completeButton.setText(getString(R.string.confirm) + size + "/" + maxCount);
        boolean selectedCurrentUser = selectedUsers.get(currentUserId) != null;
        // Disabled when the current user is the only one selected
        if (size <= 1) {
            if (selectedCurrentUser) {
                completeButton.setEnabled(false);
            } else {
                completeButton.setEnabled(true);
            }
        } else {
            completeButton.setEnabled(true);
        }
    }


    /**
     * Adds the current user only if they appear in allUsers; otherwise nothing changes.
     */
    final void selectCurrentUser() {
        for (UserVo user : allUsers) {
            if (user.uid == currentUserId) {
                selectedUsers.put(user.uid, user);
                break;
            }
        }
    }

    /**
     * Rebuilds the shown list from allUsers using a case-sensitive substring match on name. An
     * empty string shows everyone.
     */
    private void filterUsers(String s) {
        displayedUsers.clear();
        for (UserVo user : allUsers) {
            if (user.name.contains(s)) {
                displayedUsers.add(user);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first. Only the complete button is dispatched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.complete:
                onCompleteClick();
                break;
            default:
                break;
        }
    }

    private void onCompleteClick() {
        switch (type) {
            case TYPE_TASK:
                Intent sendIntent = new Intent();
                if (allCheckBox.isChecked()) {
                    sendIntent.putExtra("isAll", true);
                }
                // Task attenders leave out the current user. The note title is the mail_youban
                // string followed by the subject, or by the no-subject text when the subject is
                // empty.
                ArrayList<UserVo> receivers = new ArrayList<UserVo>();
                for (UserVo v : selectedUsers.values()) {
                    if (v.uid != currentUserId) {
                        receivers.add(v);
                    }
                }
                AddNewNoteActivity.startWithAttenders(this, receivers, getString(R.string.mail_youban) + (TextUtils.isEmpty(subject) ? getString(R.string.mail_no_subject) : subject));
                finish();
                break;
            case TYPE_MEETING:
                if (selectedUsers == null || selectedUsers.size() <= 0) {
                    break;
                }
                // Meeting members include the current user, so the selection counts straight
                // against createMeeting's limit of 16.
                List<UserVo> receiverList = new ArrayList<UserVo>();
                for (UserVo v : selectedUsers.values()) {
                    receiverList.add(v);
                }
                createMeeting(receiverList);
                break;
            case TYPE_CHAT_GROUP:
                createChatGroup();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: network first, then a count of 1 to 16, then no meeting already
     * running. The first one that fails shows its toast and returns. On success each user is
     * wrapped as a PhoneMemberVo and the screen finishes.
     */
    private void createMeeting(List<UserVo> users) {
        int receiversSize = users.size();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            return;
        }
        if (receiversSize <= 0) {
            showToast(getString(R.string.umeet_at_least_need_on_persion));
            return;
        } else if (receiversSize > 16) {
            showToast(getString(R.string.umeet_person_title));
            return;
        }
        if (FloatService.isFloatServiceRunning(this)) {
            showToast(getString(R.string.in_meeting_tips));
            return;
        }
        ArrayList<PhoneMemberVo> receivers = new ArrayList<PhoneMemberVo>();
        for (UserVo v : users) {
            PhoneMemberVo vo = new PhoneMemberVo(v);
            receivers.add(vo);
        }
        UmeetingInProgress.createUmeeting(this, receivers);
        finish();
    }

    /**
     * Builds a member from every selected entry, the current user included. Each user id becomes
     * the map key turned into a string.
     */
    private ArrayList<UserInfo> buildConversationMembers() {
        ArrayList<UserInfo> conversationMembers = new ArrayList<UserInfo>();
        for (Map.Entry<Long, UserVo> entry : selectedUsers.entrySet()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(String.valueOf(entry.getKey()));
            userInfo.setUserName(entry.getValue().name);
            conversationMembers.add(userInfo);
        }
        return conversationMembers;
    }

    /**
     * A name is trimmed only after it passes isValidName; an invalid name shows a toast and
     * creates nothing. The progress dialog is shown before the request, and the result goes to the
     * callback.
     */
    void createConversation2(String name) {
        if (AppHelper.isValidName(name)) {
            name = name.trim();
        } else {
            ToastUtils.showToast(this, getString(R.string.name_error));
            return;
        }
        showProgressDialog();
        ServiceManager.getInstance().getConversationManager().createConversation(buildConversationMembers(), name, false, new CreateGroupChatCallback(this, this));
    }

    private void createChatGroup() {
        if (selectedUsers.size() < 1) {
            return;
        }
        String name = getIntent().getStringExtra("name");
        // With a single other member a direct chat is opened instead of a group
        if (selectedUsers.size() == 1 || (selectedUsers.size() == 2 && selectedUsers.get(currentUserId) != null)) {
            long guid = 0;
            for (Map.Entry<Long, UserVo> entry : selectedUsers.entrySet()) {
                if (currentUserId != Long.valueOf(entry.getKey())) {
                    name = entry.getValue().name;
                    guid = entry.getKey();
                }
            }
            ChatDetailActivity.sharedMailShare = shareVo;
            ChatDetailActivity.start(this, String.valueOf(guid), name, 1);
        } else {
            // The dialog and its input are built once and reused on later taps.
            if (groupNameDialog == null) {
                groupNameDialog = new CommonDialog(this, new GroupNameConfirmListener(this));
                groupNameDialog.setTitle(getString(R.string.create_group));
                View dialogContent = View.inflate(this, R.layout.dialog_create_dialog, null);
                groupNameInput = (EditText) dialogContent.findViewById(R.id.create_group_name);
                groupNameInput.addTextChangedListener(new NameInputWatcher(this, groupNameInput));
                groupNameDialog.setContent(dialogContent);
            }
            // While the dialog is hidden, the input is preset to the "name" extra with the cursor
            // at the end, or cleared when there is none.
            if (!groupNameDialog.isShowing()) {
                if (!TextUtils.isEmpty(name)) {
                    groupNameInput.setText(name);
                    groupNameInput.setSelection(name.length());
                } else {
                    groupNameInput.setText("");
                }
                groupNameDialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT:
                if (resultCode == RESULT_OK) {
                    List<UserVo> users = (List<UserVo>) data.getSerializableExtra("userList");
                    addUsers(users);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static so a later opening of this screen doesn't pass on a share left over
        // from this one.
        shareVo = null;
        super.onDestroy();
    }

}
