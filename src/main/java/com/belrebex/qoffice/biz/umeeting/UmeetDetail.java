/*
 * Shows one call record passed in the intent. A record of type 3 shows the single other party's
 * avatar, name and department or phone, and other types show a grid of meeting members. It asks
 * the phone record manager for the matching history, filtered to missed, received or all records
 * and optionally to the record's date, then sorts it and puts a date header before each day's
 * entries for the list adapter. Buttons call the same party or members again or open a chat, where
 * one other member gets a direct chat and several get a dialog to name a new group. An EventBus
 * event for the same record tag reloads the history.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.umeeting.bean.UmeetHistoryTag;
import com.belrebex.qoffice.biz.umeeting.bean.UmeetHistoryTagEvent;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.NameInputWatcher;
import com.belrebex.qoffice.util.TimeFormatter;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belnevio.freeza.widget.NoGridView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class UmeetDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Values for the "recordShowType" extra that pick which history query initRecord runs.
     */
    public static final int ONLY_SHOW_MISSED_RECORD = 0;
    public static final int ONLY_SHOW_RECEIVED_RECORD = 1;
    public static final int SHOW_ALL_RECORD = 2;

    private ListView historyList;
    private LinearLayout bussCallInfo;
    private AvatarImageView bussCallerAvatar;
    private TextView bussCallerName;
    private TextView bussCallerComp;
    private TextView tvtitle;

    private PhoneRecordVo choseBean;

    private NoGridView umeetTxlGridView;
    private ArrayList<PhoneMemberVo> txlinfos = new ArrayList<PhoneMemberVo>();
    private UmtGridViewAdapter umtTxlGridViewAdapter;

    /**
     * Raw list mixing UmeetHistoryTag date headers and PhoneRecordVo rows in display order; the
     * history adapter holds this same list.
     */
    private List allDataModel = new ArrayList<PhoneRecordVo>();
    private AdapterForDetailHistory adapter;

    private CommonDialog mCreateGroupDialog;
    EditText mCreateGroupView;

    public static void startActivity(Context context, PhoneRecordVo vo, boolean isDate, int recordShowType) {
        Intent intent = new Intent(context, UmeetDetail.class);
        intent.putExtra("phoneRecord", vo);
        intent.putExtra("isDate", isDate);
        intent.putExtra("recordShowType", recordShowType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeet_detail);

        // A missing record closes the activity before EventBus registration and view setup, since
        // every later step reads choseBean.
        choseBean = (PhoneRecordVo) getIntent().getSerializableExtra("phoneRecord");

        if (choseBean == null) {
            finish();
            return;
        }

        // Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    private void initView() {
        initBack();
        umeetTxlGridView = (NoGridView) findViewById(R.id.umeettxlGridView);
        bussCallInfo = (LinearLayout) findViewById(R.id.show_bussiness_detail);
        bussCallerAvatar = (AvatarImageView) findViewById(R.id.head_image);
        bussCallerName = (TextView) findViewById(R.id.tv_name);
        bussCallerComp = (TextView) findViewById(R.id.tv_company);

        // Type 3 is the single-party layout; any other type uses the member grid, and only then is
        // umtTxlGridViewAdapter created.
        if (choseBean.type == 3) {
            bussCallInfo.setVisibility(View.VISIBLE);
            PhoneMemberVo p2pMember = choseBean.getP2pMember();
            if (null != p2pMember) {
                String uid = p2pMember.getUserId();
                String name = p2pMember.getDisplayName();
                bussCallerAvatar.setAvatar(name, uid);
                bussCallerName.setText(name);
                // Shows the record's department when present, otherwise the party's phone number.
                if (TextUtils.isEmpty(choseBean.department))
                    bussCallerComp.setText(p2pMember.getPhone());
                else
                    bussCallerComp.setText(choseBean.department);
            }
        } else {
            umeetTxlGridView.setVisibility(View.VISIBLE);
            umtTxlGridViewAdapter = new UmtGridViewAdapter(UmeetDetail.this, txlinfos, false);
            umeetTxlGridView.setAdapter(umtTxlGridViewAdapter);
            umtTxlGridViewAdapter.setIsAdd(true);
        }

        historyList = (ListView) findViewById(R.id.call_history);
        // The adapter keeps a reference to allDataModel, so sortListByData refilling that list in
        // place followed by notifyDataSetChanged is enough to refresh it.
        adapter = new AdapterForDetailHistory(UmeetDetail.this, allDataModel);
        historyList.setAdapter(adapter);

        findViewById(R.id.sendIMmessage).setOnClickListener(this);
        findViewById(R.id.rela_mutipl_call).setOnClickListener(this);

        tvtitle = (TextView) findViewById(R.id.tvTitle);
        tvtitle.setText(getString(R.string.call_umeet_detail));
    }

    private void initData() {
        // Only type 2 fills the member grid. This must run after initView because filterAllData
        // uses the grid adapter created there.
        if (choseBean.type == 2) {
            filterAllData();
        }
        initRecord();
    }

    private void initRecord() {
        // When true, the record's date narrows the query; otherwise an empty string is passed.
        boolean isDate = getIntent().getBooleanExtra("isDate", false);

        // A missing extra means SHOW_ALL_RECORD, and a value outside the three constants issues no
        // query.
        switch (getIntent().getIntExtra("recordShowType", SHOW_ALL_RECORD)) {
            case ONLY_SHOW_MISSED_RECORD:
                ServiceManager.getInstance().getPhoneRecordManager()
                        .getMissedRecord(choseBean.MD5Tag, isDate ? choseBean.date : "", choseBean.type, new PhoneRecordCallback(UmeetDetail.this));
                break;
            case ONLY_SHOW_RECEIVED_RECORD:
                ServiceManager.getInstance().getPhoneRecordManager()
                        .getReceivedRecord(choseBean.MD5Tag, isDate ? choseBean.date : "", choseBean.type, new PhoneRecordCallback(UmeetDetail.this));
                break;
            case SHOW_ALL_RECORD:
                ServiceManager.getInstance().getPhoneRecordManager()
                        .getRecord(choseBean.MD5Tag, isDate ? choseBean.date : "", choseBean.type, new PhoneRecordCallback(UmeetDetail.this));
                break;
            default:
                break;
        }
    }

    private class PhoneRecordCallback extends ContextApiCallback<List<PhoneRecordVo>> {
        public PhoneRecordCallback(Context context) {
            super(context);
        }

        @Override
        public void onDataSuccess(List<PhoneRecordVo> phoneRecordVos) {
            // A null result leaves whatever history is already shown.
            if (null != phoneRecordVos) {
                sortListByData(phoneRecordVos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void filterAllData() {
        // Copies the record's members into the grid's backing list; this runs once per activity,
        // from initData.
        for (PhoneMemberVo vo : choseBean.umeetMembers) {
            txlinfos.add(vo);
        }
        umtTxlGridViewAdapter.notifyDataSetChanged();
    }


    private void sortListByData(List<PhoneRecordVo> records) {
        allDataModel.clear();

        // Orders by the text form of time, descending; for times with the same number of digits
        // this puts the newest first.
        Collections.sort(records, new Comparator<PhoneRecordVo>() {
            @Override
            public int compare(PhoneRecordVo lhs, PhoneRecordVo rhs) {
                return String.valueOf(rhs.time).compareTo(String.valueOf(lhs.time));
            }
        });

        // A header is added whenever the formatted day differs from the previous record's, so each
        // run of same-day records follows one header.
        String currentTime = "";

        for (PhoneRecordVo recordBean : records) {
            String tip = TimeFormatter.formatDate(recordBean.time);

            if (!currentTime.equals(tip)) {
                // The header is built from the record's own time, so it carries the day of the
                // records below it.
                UmeetHistoryTag tip1 = new UmeetHistoryTag(new Date(recordBean.time));
                allDataModel.add(tip1);
                currentTime = tip;
            }
            allDataModel.add(recordBean);
        }
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.tvTitle:
                finish();
                break;
            // Two view ids share each action.
            case R.id.start_mutipl_call:
            case R.id.rela_mutipl_call:
                jumpToCallAgain();
                break;
            case R.id.tv_fqlt:
            case R.id.sendIMmessage:
                MobclickAgent.onEvent(this, "calllogconversation_click"); // 友盟统计
                jumpToStartChat();
                break;

        }

    }

    private void jumpToCallAgain() {
        // While the floating service runs, only a toast is shown and no call is started.
        if (FloatService.isFloatServiceRunning(this))
            showToast(getString(R.string.in_meeting_tips));
        else
        if (choseBean.type == 3) {
            PhoneMemberVo p2pMember = choseBean.getP2pMember();
            if (null != p2pMember) {
                // Calls the single party by user id, name and phone; a missing member does
                // nothing.
                UmeetingInProgressSingle.startActivity(this, p2pMember.getUserId(), p2pMember.getName(),
                        p2pMember.getPhone());
                MobclickAgent.onEvent(this, "calllogdetailsinglecall_click");
                DataClick.onEvent(608);
            }
        } else {
            MobclickAgent.onEvent(this, "calllogdetailservecall_click");

            DataClick.onEvent(607);
            // Group call with every member of the record.
            UmeetingInProgress.createUmeeting(this, choseBean.umeetMembers);
        }
    }

    private void jumpToStartChat() {
        MobclickAgent.onEvent(this, "calllogdetailconversation_click");
        DataClick.onEvent(606);
        List<UserVo> users = new ArrayList<UserVo>();
        String uId = AccountManager.getInstance().getUserId();
        if (choseBean != null && choseBean.umeetMembers != null) {
            for (int i = 0; i < choseBean.umeetMembers.size(); i++) {
                PhoneMemberVo vo = choseBean.umeetMembers.get(i);
                if (!TextUtils.isEmpty(vo.getUserId())) {
                    // The current user is left out of the chat recipients.
                    if (vo.getUserId().equals(uId))
                        continue;
                    boolean flag = false;
                    try {
                        // Only ids that parse to a positive long count; a non-numeric id throws,
                        // is caught and leaves flag false.
                        flag = Long.parseLong(vo.getUserId()) > 0;
                    } catch (Exception e) {

                    }
                    if (flag) {
                        UserVo user = new UserVo();
                        user.uid = Long.valueOf(vo.getUserId());
                        user.name = vo.getName();
                        users.add(user);
                    }
                }
            }
            // No valid recipient shows an error toast and opens nothing.
            if (users.size() == 0) {
                showToast(getString(R.string.chat_error, getString(R.string.app_name)));
                return;
            }
            // Exactly one recipient opens a direct chat of type 1; two or more go to the
            // group-name dialog.
            if (users.size() == 1) {
                ChatDetailActivity.start(this, String.valueOf(users.get(0).uid), users.get(0).name, 1);
            } else {
                createGroup(users);
            }
        }
    }

    private void createGroup(final List<UserVo> list) {
        // The dialog and its confirm callback are built on the first call only, so the list
        // captured then is the one used by every later confirm.
        if (mCreateGroupDialog == null) {

            mCreateGroupDialog = new CommonDialog(this, new CommonDialog.CommonConfirmCallback() {
                @Override
                public void onConfirm() {
                    String name = mCreateGroupView.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        // A blank name falls back to a default group name built from the current
                        // user's name.
                        name = getString(R.string.default_group, AccountManager.getInstance().getName());
                    }

                    createGroup(name, list);
                }
            });
            mCreateGroupDialog.setTitle(getString(R.string.create_group));
            View view = View.inflate(this, R.layout.dialog_create_dialog, null);
            mCreateGroupView = (EditText) view.findViewById(R.id.create_group_name);
            mCreateGroupDialog.setContent(view);
            mCreateGroupView.addTextChangedListener(new NameInputWatcher(this, mCreateGroupView));
        }
        if (!mCreateGroupDialog.isShowing()) {
            // The name field is cleared each time the dialog is shown, and the show is skipped if
            // it is already visible.
            mCreateGroupView.setText("");
            mCreateGroupDialog.show();
        }
    }

    /**
     * 创建群组并拉人进群
     */
    final void createGroup(String groupName, final List<UserVo> list) {
        // Invalid names show a toast and create nothing.
        if (AppHelper.isValidName(groupName)) {
            groupName = groupName.trim();
            showProgressDialog();
            // getUsers(true, ...) skips the memberList exclusion, so every collected user is
            // invited.
            ServiceManager.getInstance().getConversationManager().createConversation(getUsers(true, list), groupName,
                    false, new ContextApiCallback<String>(UmeetDetail.this) {
                        @Override
                        public void onDataSuccess(String value) {
                            hideProgressDialog();
                            // The returned string is opened as a chat of type 2.
                            ChatDetailActivity.startByType(UmeetDetail.this, value, 2);
                        }

                        @Override
                        public void onException(int errCode, String errMsg) {
                            super.onException(errCode, errMsg);
                            // The progress dialog is hidden on failure as well as on success.
                            hideProgressDialog();
                        }
                    });
        } else {
            ToastUtils.showToast(this, getString(R.string.name_error));
        }
    }




    /**
     * 生成建群成员列表，不执行时排除已在 memberList 中的成员
     */
    private ArrayList<UserInfo> getUsers(boolean execute, List<UserVo> list) {
        // startActivity above does not put this extra, so when launched through it the list is
        // null and no one is removed.
        ArrayList<GroupMemberVo> userIds = getIntent().getParcelableArrayListExtra("memberList");
        List<UserVo> tempUser = new ArrayList<UserVo>();
        if (list != null)
            tempUser.addAll(list);
        if (userIds != null && !execute) {
            for (GroupMemberVo vo : userIds) {
                UserVo temp = null;
                for (UserVo user : tempUser) {
                    // Matches by uid after converting the member's uid to a long.
                    if (user.uid == Long.valueOf(vo.uid).longValue()) {
                        temp = user;
                        break;
                    }
                }
                if (temp != null)
                    tempUser.remove(temp);

            }
        }

        ArrayList<UserInfo> tempUserInfo = new ArrayList<UserInfo>();
        // Converts each remaining user to UserInfo with the uid as a string.
        for (UserVo user : tempUser) {
            UserInfo temp = new UserInfo();
            temp.setUserId(String.valueOf(user.uid));
            temp.setUserName(user.name);
            tempUserInfo.add(temp);
        }
        return tempUserInfo;
    }

    public void onEventMainThread(UmeetHistoryTagEvent event) {
        // Reloads the history only when the event's record has the same MD5Tag as the one shown.
        if (event.phoneRecordVo != null && choseBean.MD5Tag.equals(event.phoneRecordVo.MD5Tag)) {
            initRecord();
        }
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
