package com.belrebex.qoffice.biz.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.event.ConversationUpdateEvent;
import com.belrebex.framework.event.LogoutEvent;
import com.belrebex.framework.event.SwitchTabEvent;
import com.belrebex.framework.event.UnreadCountChangedEvent;
import com.belrebex.framework.event.YoubanRefreshEvent;
import com.belrebex.framework.event.CenterDotEvent;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.service.MailPullService;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.qoffice.util.DateUtils;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.announcement.AnnouncementListActivity;
import com.belrebex.qoffice.biz.approve.ApproveListActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivity;
import com.belrebex.qoffice.biz.envelope.ActRedEnvelopeMain;
import com.belrebex.qoffice.biz.friends.FriendsRequestActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.main.fragment.CenterFragment;
import com.belrebex.qoffice.biz.main.fragment.ContactsFragment;
import com.belrebex.qoffice.biz.main.fragment.MessageFragment;
import com.belrebex.qoffice.biz.main.fragment.NoteAndScheduleFragment;
import com.belrebex.qoffice.biz.note.NoteFromMeDetailsActivity;
import com.belrebex.qoffice.biz.note.NoteFromOthersDetailsActivity;
import com.belrebex.qoffice.biz.note.data.NoteUnreadType;
import com.belrebex.qoffice.biz.rolodex.ActUploadList;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.schedule.AddOrShowScheduleActivity2;
import com.belrebex.qoffice.biz.schedule.ScheduleTaskHelper;
import com.belrebex.qoffice.biz.umeeting.UmeetingInProgressSingle;
import com.belrebex.qoffice.biz.umeeting.floating.FloatServiceRestart;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.qoffice.widget.FontIcon;
import com.belrebex.qoffice.widget.FragmentTabHost;
import com.belrebex.qoffice.widget.dialog.HuaweiTipDialog;
import com.belrebex.qoffice.widget.dialog.MessageDialog;
import com.belrebex.qoffice.widget.dialog.UpdateIntroDialog;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    Context mainContext;
    private FragmentTabHost tabHost;
    private View tabMessageView;
    private View tabYoubanView;
    private View tabContactsView;
    private View tabCenterView;

    private String currentTab = "";

    @Bind(R.id.tab_center_icon)
    FontIcon tabCenterIcon;

    @Bind(R.id.tab_contacts_icon)
    FontIcon tabContactsIcon;

    @Bind(R.id.tab_message_icon)
    FontIcon tabMessageIcon;

    @Bind(R.id.tab_youban_icon)
    FontIcon tabYoubanIcon;

    private TextView messageDotText;
    private ImageView messageDotNone;
    private ImageView youbanDot;
    private TextView youbanDotText;
    private ImageView centerDot;

    private Set<Fragment> fragments = new HashSet<>();

    private static final String tabMessageTag = "message";
    private static final String tabYoubanTag = "youban";
    private static final String tabContactsTag = "contacts";
    private static final String tabCenterTag = "center";

    public static final String launchType = "launch_type";
    public static final int launchChat = 1; //消息
    public static final int launchNote = 2; //便签
    public static final int launchRefresh = 3;//刷新
    public static final int launchSchedule = 4;//日程
    public static final int launchMessage = 5;
    public static final int launchRedEnvelope = 6;//红包
    public static final int launchVote = 7;//投票
    public static final int launchDisk = 8;//网盘
    public static final int launchRolodex = 9;//名片
    public static final int launchUploadList = 10;//文件上传列表
    public static final int launchApprove = 11;//审批
    public static final int launchMailWait = 12;//待发送邮件列表
    public static final int launchFriendsRequest = 13;//好友请求

    public static final String userTabKey = "user_tab";

    private Runnable exitRunnable = new ResetCounterRunnable(this);

    int backPressCount;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainContext = this;
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().logout();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            EventBus.getDefault().register(this);
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            initTabs();
            YoubanService.startSafely(this);
            MailPullService.start(this);

            ServiceManager.getInstance().init(AccountManager.getInstance().getUserId());
            startSyncTasks();
            handleLaunchIntent(getIntent());
            refreshNoteUnreadCounts();
            syncScheduleNotice();
            startFloatService();
            updateMessageDot();

            DataClick.uploadToServer();
        }
    }

    private void showIntroIfFirstVersion() {
        int version = PreferenceStore.getUser().getInt("firstNewVersion", -1);
        if (version < 1) {
            UpdateIntroDialog updateIntroDialog = new UpdateIntroDialog(this, new MailHelpConfirmListener(this));
            updateIntroDialog.setTitles(getResources().getStringArray(R.array.intro_titles));
            updateIntroDialog.setDetails(getResources().getStringArray(R.array.intro_details));
            TypedArray images = getResources().obtainTypedArray(R.array.intro_images);
            int count = images.length();
            int[] resIcons = new int[count];
            for (int i = 0; i < count; i++) {
                resIcons[i] = images.getResourceId(i, -1);
            }
            updateIntroDialog.setImages(resIcons);
            updateIntroDialog.show();
            updateIntroDialog.setIntroDetail(getResources().getString(R.string.intro_detail));
            PreferenceStore.getUser().putInt("firstNewVersion", 1);
        }
    }

    private void startFloatService() {
        FloatServiceRestart.startService(this);
    }

    final void dialHotlines() {
        switch (UrlConfig.APP_SOURCE) {
            case 0:
                insertPhoneIfAbsent("4001682728");
                break;

            case 1:
                insertPhoneIfAbsent("057156150639");
                insertPhoneIfAbsent("4001682728");
                break;
            case 2:
                insertPhoneIfAbsent("02180230000");
                break;
            case 3:
                insertPhoneIfAbsent("02180230000");
                break;
            default:
                break;
        }
    }

    /**
     * delete the contact
     *
     * @param name
     */
    public void deleteContactsByName(String name) {
        String[] projection = new String[]{ContactsContract.RawContacts._ID};

        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, projection,
                "display_name=?", new String[]{name}, null);
        if (cursor != null) {
            if (cursor.getCount() > 2) {
                if (cursor.moveToFirst()) {
                    do {
                        int rawContactId = cursor.getInt(0);
                        contentResolver.delete(ContactsContract.RawContacts.CONTENT_URI,
                                "display_name=?", new String[]{name});
                        contentResolver.delete(ContactsContract.Data.CONTENT_URI,
                                "raw_contact_id=?", new String[]{rawContactId + ""});
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
    }

    private void insertPhoneIfAbsent(String phone) {
        if (!DatabaseManager.getInstance().getContactManager().isPhoneExistInAddressBook(this, phone)) {
            ArrayList<String> phoneNumber = new ArrayList<>();
            phoneNumber.add(phone);
            ServiceManager.getInstance().getOpenPhoneManager().insertPhones(phoneNumber, R.drawable.logo);
        }
    }

    private void syncScheduleNotice() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        long start = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, 2);
        long end = cal.getTimeInMillis();
        ScheduleTaskHelper helper = new ScheduleTaskHelper(MainActivity.this);
        helper.loadSchedules(start, end);
    }

    private void saveUserTab(String tab) {
        PreferenceStore.getUser().putString(userTabKey, tab);
    }

    private String loadUserTab() {
        return PreferenceStore.getUser().getString(userTabKey, tabMessageTag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getBooleanExtra("isLogout", false)) {
            String errorMsg = intent.getStringExtra("errorMsg");
            if (TextUtils.isEmpty(errorMsg)) {

                String fromWhere = intent.getStringExtra("fromWhere");
                String phone = intent.getStringExtra("phone");

                if (TextUtils.isEmpty(fromWhere) || TextUtils.isEmpty(phone)) {
                    LoginActivity.start(this);
                } else {
                    LoginActivity.startWithPhone(this, fromWhere, phone);
                }

                finish();
            } else {
                Intent in = new Intent(this, LoginActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra("errorMsg", errorMsg);
                MessageDialog dialog = new MessageDialog(this, new StartActivityConfirmListener(this, in));
                TextView tv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
                if (intent.getStringExtra("errorMsg").contains(getResources().getString(R.string.other_device))) {
                    tv.setText(getResources().getString(R.string.your_device_in) + "\n" + DateUtils.currentDateTime() + getResources().getString(R.string.advice_relogin));
                } else {
                    tv.setText(intent.getStringExtra("errorMsg"));
                }
                dialog.setMessageView(tv);
                dialog.show();
                dialog.setCancelable(false);
            }
        } else {
            handleLaunchIntent(intent);
        }
    }

    private void handleLaunchIntent(Intent intent) {
        int launchtype = intent.getIntExtra(launchType, 0);
        switch (launchtype) {
            case launchChat:
                String cid = intent.getStringExtra("cid");
                int type = intent.getIntExtra("type", 0);
                ChatDetailActivity.start(this, cid, intent.getStringExtra("chatname"), type);
                break;
            case launchNote:
                long tid = intent.getLongExtra("taskId", 0);
                int noteType = intent.getIntExtra("note_type", -1);
                if (noteType == 2) {
                    NoteFromMeDetailsActivity.start(this, tid);
                } else if (noteType == 1) {
                    NoteFromOthersDetailsActivity.start(this, tid);
                } else if (noteType == 20002) {
                    AnnouncementListActivity.start(this);
                }
                break;
            case launchRefresh:
                ConversationUpdateEvent event = new ConversationUpdateEvent();
                event.refresh = true;
                EventBus.getDefault().post(event);
                break;
            case launchSchedule:
                long sid = intent.getLongExtra("sid", 0);
                if (sid != 0) {
                    ScheduleVo scheduleVo = DatabaseManager.getInstance().getScheduleManager().queryBySid(sid);
                    if (scheduleVo != null) {
                        switch (scheduleVo.type) {
                            case 0:
                                NoteFromOthersDetailsActivity.start(this, scheduleVo.id);
                                break;
                            case 1:
                                NoteFromMeDetailsActivity.start(this, scheduleVo.id);
                                break;
                            case 2:
                                AddOrShowScheduleActivity2.startWithSchedule(this, scheduleVo);
                                break;
                            default:
                                break;
                        }
                    } else {
                        if (intent.getBooleanExtra("scheduleDailyNotify", false)) {
                            selectYoubanTab();
                            EventBus.getDefault().postSticky(new SwitchTabEvent(1));
                        }
                    }

                }
                break;
            case launchMessage:
                selectMessageTab();
                break;
            case launchRedEnvelope:
                ActRedEnvelopeMain.start(this);
                break;
            case launchVote:
                ActVoteDetail.start(this, intent.getStringExtra("voteId"));
                break;
            case launchRolodex:
                RolodexInfoActivity.launchWithCardId(this, intent.getStringExtra("CardId"));
                break;
            case launchUploadList:
                ActUploadList.start(this);
                break;
            case launchDisk:
                boolean file_share = intent.getBooleanExtra("file_share", false);
                DiskHomeActivity.startForShare(this, file_share);
                break;
            case launchApprove:
                ApproveListActivity.start(this);
                break;
            case launchMailWait:
                MailWaitSendListActivity.start(this);
                break;
            case launchFriendsRequest:
                FriendsRequestActivity.start(this);
            default:
                break;
        }
    }

    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        tabHost.addTab(tabHost.newTabSpec(tabMessageTag).setIndicator(tabMessageTag), MessageFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(tabYoubanTag).setIndicator(tabYoubanTag), NoteAndScheduleFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(tabContactsTag).setIndicator(tabContactsTag), ContactsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec(tabCenterTag).setIndicator(tabCenterTag), CenterFragment.class, null);

        tabMessageView = findViewById(R.id.tab_message);
        tabMessageView.setOnClickListener(this);
        tabYoubanView = findViewById(R.id.tab_youban);
        tabYoubanView.setOnClickListener(this);
        tabContactsView = findViewById(R.id.tab_contacts);
        tabContactsView.setOnClickListener(this);
        tabCenterView = findViewById(R.id.tab_center);
        tabCenterView.setOnClickListener(this);

        youbanDotText = (TextView) findViewById(R.id.tab_youban_dot_tv);
        youbanDot = (ImageView) findViewById(R.id.tab_youban_dot);
        centerDot = (ImageView) findViewById(R.id.tab_center_dot);
        messageDotText = (TextView) findViewById(R.id.tab_message_dot);
        messageDotNone = (ImageView) findViewById(R.id.tab_message_dot_none);

        tabMessageView.setSelected(true);
        selectTab(loadUserTab());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCenterDot();
        switch (tabHost.getCurrentTab()) {
            case 0:
                selectMessageTab();
                break;
            case 1:
                selectYoubanTab();
                break;
            case 2:
                selectContactsTab();
                break;
            case 3:
                selectCenterTab();
                break;
            default:
                break;
        }
        ActivityHelper.getNotificationManager(this).cancelAll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void selectTab(String tab) {
        switch (tab) {
            case tabMessageTag:
                selectMessageTab();
                break;
            case tabYoubanTag:
                selectYoubanTab();
                break;
            case tabContactsTag:
                selectContactsTab();
                break;
            case tabCenterTag:
                selectCenterTab();
                break;
            default:
                selectMessageTab();
                break;
        }
    }

    private void updateTabIcons() {
        if (AccountManager.getInstance().isCaiyun() || AccountManager.getInstance().isXiaoWo()) {
            if (currentTab.equals(tabMessageTag)) {
                tabMessageIcon.setText(R.string.icon_font_xiaoxi2);
            } else if (currentTab.equals(tabYoubanTag)) {
                tabYoubanIcon.setText(R.string.icon_font_gongzuo2pre2);
            } else if (currentTab.equals(tabContactsTag)) {
                tabContactsIcon.setText(R.string.icon_font_tongxunlu2);
            } else if (currentTab.equals(tabCenterTag)) {
                tabCenterIcon.setText(R.string.icon_font_wodeyingyong2);
            }
        }
    }

    private void selectMessageTab() {
        if (!currentTab.equals(tabMessageTag)) {
            resetTabs();
            com.umeng.analytics.MobclickAgent.onEvent(mainContext, "conversationtab_click");
            DataClick.onEvent(104);
            currentTab = tabMessageTag;
            tabHost.setCurrentTabByTag(tabMessageTag);
            tabMessageView.setSelected(true);
            updateTabIcons();
        }
    }

    private void selectYoubanTab() {
        if (!currentTab.equals(tabYoubanTag)) {
            com.umeng.analytics.MobclickAgent.onEvent(mainContext, "uban_click");
            DataClick.onEvent(201);
            resetTabs();
            currentTab = tabYoubanTag;
            tabHost.setCurrentTabByTag(tabYoubanTag);
            tabYoubanView.setSelected(true);
            updateTabIcons();
            EventBus.getDefault().post(new YoubanRefreshEvent());
        }
    }

    private void selectContactsTab() {
        if (!currentTab.equals(tabContactsTag)) {
            com.umeng.analytics.MobclickAgent.onEvent(mainContext, "contacts_click");
            DataClick.onEvent(301);
            resetTabs();
            currentTab = tabContactsTag;
            tabHost.setCurrentTabByTag(tabContactsTag);
            tabContactsView.setSelected(true);
            updateTabIcons();
        }
    }

    private void selectCenterTab() {
        if (!currentTab.equals(tabCenterTag)) {
            resetTabs();
            com.umeng.analytics.MobclickAgent.onEvent(mainContext, "myapp_click");
            DataClick.onEvent(403);
            currentTab = tabCenterTag;
            tabHost.setCurrentTabByTag(tabCenterTag);
            tabCenterView.setSelected(true);
            updateTabIcons();
        }
    }

    private void resetTabs() {
        tabMessageView.setSelected(false);
        tabYoubanView.setSelected(false);
        tabContactsView.setSelected(false);
        tabCenterView.setSelected(false);

        tabMessageIcon.setText(R.string.icon_font_xiaoxi1);
        tabYoubanIcon.setText(R.string.icon_font_gongzuo);
        tabContactsIcon.setText(R.string.icon_font_tongxunlu1);
        tabCenterIcon.setText(R.string.icon_font_wodeyingyong1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_message:
                selectMessageTab();
                break;
            case R.id.tab_youban:
                selectYoubanTab();
                break;
            case R.id.tab_contacts:
                selectContactsTab();
                break;
            case R.id.tab_center:
                selectCenterTab();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideProgressDialog();
        saveUserTab(tabHost.getCurrentTabTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PreferenceStore.getGlobal().putBoolean("isCurrentRunningForeground", false);
        DataClick.writeToSdcard();
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        fragments.add(fragment);
    }

    public void onEventMainThread(ConversationGroupEvent event) {
        updateMessageDot();
    }

    private void updateMessageDot() {
        List<IConversation> conversations = ServiceManager.getInstance().getConversationManager().getConversations();
        if (conversations != null && conversations.size() > 0) {
            boolean notExistUnReadCountConv = false;
            int count = 0;
            for (IConversation conversation : conversations) {
                if (conversation.getUnreadCount() > 0) {
                    if (conversation.isNotification() || conversation.getCid().equals("6")) {
                        notExistUnReadCountConv = true;
                    } else {
                        count += conversation.getUnreadCount();
                    }
                }
            }
            if (count > 0) {
                messageDotText.setVisibility(View.VISIBLE);
                messageDotNone.setVisibility(View.GONE);
                messageDotText.setBackgroundResource(R.drawable.tab_ic_di);
                if (count > 99) {
                    messageDotText.setText("···");
                } else {
                    messageDotText.setText(String.valueOf(count));
                }
            } else {
                if (notExistUnReadCountConv) {
                    messageDotNone.setVisibility(View.VISIBLE);
                    messageDotText.setVisibility(View.GONE);
                    messageDotText.setText("");
                } else {
                    messageDotText.setVisibility(View.GONE);
                    messageDotNone.setVisibility(View.GONE);
                }
            }
        } else {
            messageDotText.setVisibility(View.GONE);
            messageDotNone.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogout", true);
        if (!TextUtils.isEmpty(event.message)) {
            intent.putExtra("errorMsg", event.message);
        }
        startActivity(intent);
    }

    private void updateYoubanDot() {
        if (ServiceManager.getInstance().getNoteManager().getUnreadCountsByType(NoteUnreadType.UNREAD_NOTE) > 0) {
            youbanDotText.setVisibility(View.VISIBLE);
            youbanDotText.setText("" + ServiceManager.getInstance().getNoteManager().getUnreadCountsByType(NoteUnreadType.UNREAD_NOTE));
            youbanDot.setVisibility(View.GONE);
        } else if (ServiceManager.getInstance().getNoteManager().getUnreadCountsByType(NoteUnreadType.UNREAD_REPLAY) > 0) {
            youbanDotText.setVisibility(View.GONE);
            youbanDotText.setText("");
            youbanDot.setVisibility(View.VISIBLE);
        } else {
            youbanDot.setVisibility(View.GONE);
            youbanDotText.setVisibility(View.GONE);
        }
    }


    public void onEventMainThread(UnreadCountChangedEvent event) {
        updateYoubanDot();
    }

    public void refreshNoteUnreadCounts() {
        ServiceManager.getInstance().getNoteManager().async_getUnreadEventAndReplyCounts(null);
    }

    private void showHuaweiTipOnFirstLogin() {
        boolean isFirstLogin = PreferenceStore.getUser().getBoolean("is_first_login", true);
        if (isFirstLogin) {
            PreferenceStore.getUser().putBoolean("is_first_login", false);

            String phoneBrand = Build.BRAND;
            if (!TextUtils.isEmpty(phoneBrand) && phoneBrand.toLowerCase().contains("huawei")) {
                HuaweiTipDialog dialog = new HuaweiTipDialog(this);
                dialog.show();
            }
        }
    }

    private void startSyncTasks() {
        showHuaweiTipOnFirstLogin();
        ServiceManager.getInstance().getContactManager().syncContacts(false, new WritePhoneNumTask(this));
        ServiceManager.getInstance().getpublicManager().syncPublicServicePhone(null);
        ServiceManager.getInstance().getUpgradeManager().checkUpdate(false, new VersionUpgradeTask(this, mainContext));
        ServiceManager.getInstance().getAppCenterManager().syncAppList(true);
        ServiceManager.getInstance().getFrequentContactsManager().syncFrequentContacts(false, null);
        ServiceManager.getInstance().getLoginManager().openAppData();
        ServiceManager.getInstance().getPhoneRecordManager().syncRecord();

        //同步好友列表和通讯录
        ServiceManager.getInstance().getFriendManager().refreshFriends();
        ServiceManager.getInstance().getFriendManager().refreshMatchedContacts();
    }


    @Override
    public void onBackPressed() {
        if (backPressCount < 1) {
            backPressCount++;
            if (backPressCount == 1) {
                ToastUtils.showToast(this, getString(R.string.app_quit, getString(R.string.app_name)));
            }
            AppRuntime.getInstance().getHandler().removeCallbacks(exitRunnable);
            AppRuntime.getInstance().getHandler().postDelayed(exitRunnable, 2000);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            showProgressDialog(getString(R.string.start_message));
            MainThreadRunner.postDelayed(new UserListForwardRunnable(this, data), 300L);
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == 112) {
                UserVo user = (UserVo) data.getSerializableExtra("userVo");
                if (user != null) {
                    UmeetingInProgressSingle.startActivity(this, user.uid + "",
                            user.name, user.mobile);
                }
            }
            for (Fragment fragment : fragments) {
                invokeOnActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the menu key is swallowed
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void onEventMainThread(CenterDotEvent event) {
        updateCenterDot();
    }

    private void updateCenterDot() {
        if (centerDot != null) {
            if (ServiceManager.getInstance().getAppCenterManager().tabHaveAppDot() || ServiceManager.getInstance().getContactManager().hasNew()) {
                centerDot.setVisibility(View.VISIBLE);
            } else {
                centerDot.setVisibility(View.GONE);
            }
        }
    }

}
