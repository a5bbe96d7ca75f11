/*
 * Runs the screen for a phone conference. It either creates a new meeting after a 3-second delay,
 * when the launching intent has transCode "asyCreate", or shows one that is already running, when
 * the intent has isMeeting. The static list infos is the member list, and both grid adapters read
 * from it. While the meeting is being set up, the members show in a centred horizontal strip over
 * a ripple animation. Once the meeting is live, they show in a three-column talking grid. EventBus
 * status events update member states and queue comma-separated notices; setScrollTitleList splits
 * them and handlerForS animates each one. Every way of ending the meeting goes through
 * setQuitButtonAndKeyBack. When the screen stops while the meeting is still open, onStop starts
 * FloatService, and onResume stops it again.
 */
package com.belrebex.qoffice.biz.umeeting;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.Logger;
import com.belnevio.freeza.util.NetworkUtil;
import com.belnevio.freeza.util.ToastUtils;
import com.lidroid.xutils.util.LogUtils;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.event.NetworkChangeEvent;
import com.belrebex.framework.event.UserStatusEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.service.umeet.IUmeetManager;
import com.belrebex.framework.thread.MainThreadRunner;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.umeeting.PhoneMemberVo;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.camera.HorizontalListView;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.umeeting.floating.FloatService;
import com.belrebex.qoffice.util.ActivityHelper;
import com.belrebex.qoffice.util.AdjustResizeDialog;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.CommonDialog.CommonConfirmCallback;
import com.belrebex.qoffice.widget.dialog.NetworkExitDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class UmeetingInProgress extends BaseActivity implements View.OnClickListener {
    private Timer timerForQueryStatus;
    /**
     * Message code for handlerForS. Each message carries one notice segment under the
     * MESSAGE_CONTENT key.
     */
    private static final int SHOW_SCROLL_TITLE = 1;
    private HorizontalListView horizontalListView;
    private RippleBackground wave;
    private TextView nameInfo;
    private RelativeLayout mCallTipLayout;
    private TextView mCallTipTv;
    private TextView mConnectingTipTv;

    GridView umeetProgressGridview;
    private TextView mBackTipTv;
    private Button mCloseMeetBtn;
    private Button mQuitMeetBtn;
    private TextView mSwitchServiceTv;
    private Chronometer mChronometer;

    /**
     * Static, so one value is shared by every instance of this screen. setQuitButtonAndKeyBack
     * sets it, and initdata clears it. While it is true, a UserStatusEvent only calls closeMeet,
     * and onStop does not start the floating service.
     */
    private static volatile boolean isClose = false;
    /**
     * True means the Back key is swallowed while the meeting runs. It turns
     * false once the meeting has ended, and then Back finishes the screen.
     */
    private boolean blockBackKey;

    /**
     * Becomes true once the meeting is known to be live: on an isMeeting launch, a matching status
     * event, or a create success. checkNetAvailable acts only while it is true, and closeUmeet
     * uses it to tell a pending creation from a live meeting.
     */
    private boolean isConnect = false;

    /**
     * Action of the system phone-state broadcast that BroadcastReceiverMgr listens for.
     */
    public static final String B_PHONE_STATE = "android.intent.action.PHONE_STATE";

    private BroadcastReceiverMgr mBroadcastReceiver;
    /**
     * Set when the user closes before creation has returned a meeting id. A later create success
     * then closes that meeting at once, and setQuitButtonAndKeyBack finishes immediately instead
     * of after one second.
     */
    private boolean isNeedClose = false;
    /**
     * Stops a second confirmation from starting a second close. asyncCloseUmeet clears it on
     * failure so the user can try again, and onStop skips the floating service while it is set.
     */
    boolean isCloseingMeeting = false;

    private boolean isMeeting = false;
    private GridViewForUmeetingConnect adapterForConnect;
    InProgressListViewAdapter adapterForTalking;
    IUmeetManager mIUmeetManager;
    /**
     * Static member list, replaced in each initdata. Both adapters were built on this same object,
     * so changes to it appear in both after a notifyDataSetChanged.
     */
    static ArrayList<PhoneMemberVo> infos;
    /**
     * Organisation id read once in initdata and passed to the add, mute, remove and role calls.
     */
    long orgId = 0;
    /**
     * Tracks locally whether some member holds role 2. It is set when role 2 is granted, and
     * cleared when that role is removed, when that member is removed, or when a status event
     * reports that member leaving.
     */
    boolean isHaveHost = false;
    private TextView umeetMemberStateForSmall, umeetMemberStateForOut; // 三个TextView的上面那个为变小的TextView
    TextView umeetMemberStateForBig; // 三个TextView的上面那个为变大的TextView

    Context mContext = this;
    /**
     * Last batch of picked members that were not yet in the meeting; onActivityResult fills it.
     */
    private ArrayList<PhoneMemberVo> umeetInfos;

    /**
     * The same id is used to post the meeting notification and to cancel it in
     * setQuitButtonAndKeyBack.
     */
    private int notificationId = 100000;

    CommonDialog exitDialog;
    private static final String MESSAGE_CONTENT = "messageContent";
    /**
     * Comma-joined phones whose state changed in the latest status event. It is handed to the
     * talking adapter for one refresh and then reset to empty.
     */
    private StringBuilder changerNumStr = new StringBuilder();

    /**
     * Reused buffers, cleared before each use, for the join/leave notices and the mute notices.
     */
    private StringBuilder connectStatusBuilder = new StringBuilder();
    private StringBuilder isMutebuilder = new StringBuilder();

    /**
     * Used by the phone receiver: ringing clears it, and the first off-hook after that relaunches
     * the screen and sets it again.
     */
    private boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen opens without a network only when it is showing a meeting that already runs;
        // otherwise it shows a toast and finishes.
        if (NetworkUtil.isNetworkConnected(this) || getIntent().getExtras().getBoolean("isMeeting")) {
            // Registers for the onEventMainThread handlers (status and network changes); onDestroy
            // unregisters.
            EventBus.getDefault().register(this);

            setContentView(R.layout.activity_umeeting_in_progress);
            mIUmeetManager = ServiceManager.getInstance().getUmeetManager();

            // initview must run first, because initdata and the methods it calls use the views.
            initview();
            initdata();
            isVisible = true;
        } else {
            ToastUtils.showToast(this, R.string.net_error);
            finish();
        }

    }

    /**
     * Stops the floating window only if it is running, and prints and ignores any exception.
     * onResume calls it so the window goes away once this screen is visible again.
     */
    public void stopFloatService() {
        try {
            boolean isFloatRunning = FloatService.isFloatServiceRunning(this);
            if (isFloatRunning) {
                stopService(new Intent(this, FloatService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * The transCode "asyCreate" makes initdata schedule asyncCreateUmeet. isMeeting is not set, so
     * onCreate needs a network connection for this launch.
     */
    public static void createUmeeting(Activity activity, ArrayList<PhoneMemberVo> value) {
        Intent intent = new Intent(activity, UmeetingInProgress.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", value);
        bundle.putString("transCode", "asyCreate");
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    private void initdata() {
        // Clears the static flag, which an earlier instance may have left true when its meeting
        // ended.
        isClose = false;
        orgId = UmeetDAO.getSelectOrgId(this);
        blockBackKey = true;
        String meetId = UmeetDAO.getMeetIdBySharedpreference(this);

        Bundle mBundle = getIntent().getExtras();
        String transCode = mBundle.getString("transCode");

        // isMeeting is taken from the extras only while it is still false, so an earlier true
        // value is never turned back.
        if (!isMeeting) {
            isMeeting = mBundle.getBoolean("isMeeting", false);
        }

        // Moves the current user's own entry to index 0. Example: [A, Me, B] becomes [Me, A, B].
        // The break right after remove is required, because continuing a for-each over an
        // ArrayList after remove would normally throw ConcurrentModificationException.
        if (mBundle.getSerializable("value") != null) {
            infos = (ArrayList<PhoneMemberVo>) mBundle.getSerializable("value");
            if (infos != null && infos.size() > 0) {
                PhoneMemberVo lastMember = null;
                for (PhoneMemberVo phoneMemberVo : infos) {

                    if (!TextUtils.isEmpty(phoneMemberVo.getUserId())
                            && AccountManager.getInstance().getUserId().equals(phoneMemberVo.getUserId())) {
                        lastMember = phoneMemberVo;
                        infos.remove(lastMember);
                        break;
                    }

                }
                if (lastMember != null) {
                    infos.add(0, lastMember);
                }

            }
        } else {
            infos = new ArrayList<PhoneMemberVo>();
        }
        // Intents from the notification and from the phone receiver carry no "value" list, so
        // those launches take the list from the manager's attender list.
        if (infos == null || infos.size() == 0) {
            infos = (ArrayList<PhoneMemberVo>) mIUmeetManager.getAttenderList();
        }

        // Both adapters get the same infos object.
        adapterForConnect = new GridViewForUmeetingConnect(this, infos);
        adapterForTalking = new InProgressListViewAdapter(this, infos);
        setGridViewConnectPosition();

        setNameInfoValue();
        try {

            // Meeting already live: go straight to the talking grid, with the clock based on the
            // stored start time. The toast is skipped when the screen was opened from the
            // notification, which sets isNotify.
            if (isMeeting) {
                isConnect = true;

                setGridViewForTalkIng();
                chromSetBaseByMeetId(meetId);
                mBackTipTv.setVisibility(View.GONE);
                mConnectingTipTv.setVisibility(View.GONE);
                mChronometer.setVisibility(View.VISIBLE);
                mChronometer.start();

                if (!getIntent().getBooleanExtra("isNotify", false)) {
                    showToast(getString(R.string.checkout_umeeting_tips));
                }

            } else {

                // Still connecting: listen for phone calls and show the ripple.
                registerIt();
                wave.startRippleAnimation();
            }
            // This flag is what onStop reads to decide whether to start the floating service.
            UmeetDAO.putLastInUmeeting(this, true);
            // transCode is dereferenced here, so an intent without it throws; the catch below
            // swallows that, and neither branch runs.
            if (transCode.equals("asyCreate")) {
                mChronometer.start();
                // Creation is held for 3000 ms through createMeetRunnable. closeUmeet and
                // onDestroy remove that runnable, so closing inside the delay means no server
                // create call is ever made.
                AppRuntime.getInstance().getMainHandler().postDelayed(createMeetRunnable, 3000);
            } else if (transCode.equals("doNothing")) {
                // Reopening an existing meeting only resyncs the clock base.
                chromSetBaseByMeetId(meetId);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Kept as a field so the same instance can be passed to removeCallbacks.
     */
    private Runnable createMeetRunnable = new Runnable() {

        @Override
        public void run() {
            asyncCreateUmeet();
        }
    };

    /**
     * Runs only after the meeting is connected. With no network, it shows a non-cancelable exit
     * dialog unless one is already on screen, so repeated network events do not stack dialogs. On
     * confirm, a restored connection triggers a status check; otherwise the floating service
     * starts and the screen finishes. When the network is back while the dialog is up, the dialog
     * is dismissed and the status is checked.
     */
    private void checkNetAvailable() {
        if (isConnect) {
            if (!AppHelper.isNetworkAvailable()) {
                if (exitDialog == null || !exitDialog.isShowing()) {
                    exitDialog = new NetworkExitDialog(this, new CommonConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            exitDialog.dismiss();

                            if (NetworkUtil.isNetworkConnected(mContext)) {
                                getMeetingStatus();
                            } else {

                                FloatService.startService(UmeetingInProgress.this);
                                finish();
                            }
                        }
                    });
                    TextView contentTV = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
                    contentTV.setText(getString(R.string.umeet_no_network_long_text));
                    exitDialog.setContent(contentTV);
                    exitDialog.show();
                    exitDialog.setCancelable(false);
                }
            } else {
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    getMeetingStatus();
                }
            }
        }
    }

    /**
     * Asks the server for the stored meeting's status. A result of 0 means the meeting has ended,
     * so the screen switches to its ended state; any other value is ignored. Nothing is sent when
     * no meeting id is stored.
     */
    final void getMeetingStatus() {
        String meetId = UmeetDAO.getMeetIdBySharedpreference(UmeetingInProgress.this);
        if (!TextUtils.isEmpty(meetId)) {
            mIUmeetManager.asyGetMeeetingStatus(meetId, new ContextApiCallback<Integer>(UmeetingInProgress.this) {

                @Override
                public void onDataSuccess(Integer data) {
                    if (data == 0) {
                        showToast(getString(R.string.umeet_has_finished));
                        setQuitButtonAndKeyBack();
                    }
                }

            });
        }
    }

    /**
     * Registered only when the screen opens before the meeting is live. onDestroy unregisters it
     * only when mBroadcastReceiver is non-null, and catches any failure.
     */
    public void registerIt() {
        mBroadcastReceiver = new BroadcastReceiverMgr();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(B_PHONE_STATE);
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    public void unregisterIt() {
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Builds the strip caption from at most two members, using the phone when a name is empty,
     * then appends the how_many_people text with the full count. Example: [Ann, Bob, Cy] gives
     * "Ann、Bob" plus the count text for 3. With a single member, the text is that name followed by
     * the separator, with no count.
     */
    private void setNameInfoValue() {
        if (infos != null) {
            StringBuffer sb = new StringBuffer();
            int i = 0;
            for (PhoneMemberVo u : infos) {
                if (!TextUtils.isEmpty(u.getName())) {
                    sb.append(u.getName());
                } else {
                    sb.append(u.getPhone());
                }
                i++;
                if (i == 2) {
                    sb.append(getString(R.string.how_many_people, infos.size()));
                    break;
                }
                sb.append("\u3001");
            }
            nameInfo.setText(sb.toString());
        }

    }

    /**
     * Sets the Chronometer base so that it shows the time since the stored start, split into
     * whole minutes and leftover seconds. Example: 125 s elapsed gives 2 and
     * 5, and the base becomes now minus 125 000 ms. With no stored start time the clock begins at
     * zero.
     */
    private void chromSetBaseByMeetId(String meetId) {
        String startTime = UmeetDAO.getStartTime(this, meetId);
        long minutes = 0, seconds = 0;
        if (startTime != null) {
            long curr = System.currentTimeMillis();
            minutes = (curr - Long.parseLong(startTime)) / 1000 / 60;
            seconds = ((curr - Long.parseLong(startTime)) / 1000) % 60;
        }

        // Minutes and seconds are rebuilt from whole seconds, so the base drops any sub-second
        // part of the elapsed time.
        long time = SystemClock.elapsedRealtime() - minutes * 60 * 1000 - seconds * 1000;
        mChronometer.setBase(time);
    }

    /**
     * Looks up the views used by both layouts and sets this activity as the click listener on the
     * small status text and the three action views.
     */
    private void initview() {
        wave = (RippleBackground) findViewById(R.id.wave);
        umeetMemberStateForBig = (TextView) findViewById(R.id.umeet_member_state_show);
        umeetMemberStateForSmall = (TextView) findViewById(R.id.umeet_member_state);
        umeetMemberStateForOut = (TextView) findViewById(R.id.umeet_member_state_out);
        umeetMemberStateForSmall.setOnClickListener(this);
        horizontalListView = (HorizontalListView) findViewById(R.id.member_hor_listview);
        nameInfo = (TextView) findViewById(R.id.name_info);
        mCallTipTv = (TextView) findViewById(R.id.call_phone_tip);
        mCallTipLayout = (RelativeLayout) findViewById(R.id.call_phone_tip_layout);
        umeetProgressGridview = (GridView) findViewById(R.id.member_gridView_umeet);

        mBackTipTv = (TextView) findViewById(R.id.back_tip_after_called);
        mConnectingTipTv = (TextView) findViewById(R.id.connecting_tip);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);

        mSwitchServiceTv = (TextView) findViewById(R.id.switch_to_service);
        mSwitchServiceTv.setOnClickListener(this);

        mQuitMeetBtn = (Button) findViewById(R.id.btn_umeet_quit);
        mQuitMeetBtn.setOnClickListener(this);

        mCloseMeetBtn = (Button) findViewById(R.id.btn_umeet_close);
        mCloseMeetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_umeet_quit:
                finish();
                break;
            case R.id.switch_to_service:
                FloatService.startService(UmeetingInProgress.this);
                finish();
                break;
            case R.id.btn_umeet_close:
                showMyDialogForCloseMeeting();
                break;
        }

    }

    /**
     * Chooses among three cases from isConnect and the stored meeting id. Not connected with no id
     * means creation is pending or in flight: cancel the delayed create, set isNeedClose so a late
     * success closes that meeting, detach the close button and end locally. Connected but without
     * an id: show a toast and finish. With an id: ask the server to close.
     */
    final void closeUmeet() {
        String meetId = UmeetDAO.getMeetIdBySharedpreference(this);
        if (!isConnect && TextUtils.isEmpty(meetId)) {
            AppRuntime.getInstance().getMainHandler().removeCallbacks(createMeetRunnable);
            isNeedClose = true;
            mCallTipTv.setText(getString(R.string.is_closing_umeet_wait));
            mCloseMeetBtn.setOnClickListener(null);
            Logger.debug("UmeetingInProgress", "closeUmeet");
            setQuitButtonAndKeyBack();
        } else if (TextUtils.isEmpty(meetId)) {
            showToast(getString(R.string.no_umeet_details));

            AppRuntime.getInstance().getMainHandler().removeCallbacks(createMeetRunnable);
            finish();
        } else {
            asyncCloseUmeet(meetId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending delayed create so it cannot run after the screen is gone.
        AppRuntime.getInstance().getMainHandler().removeCallbacks(createMeetRunnable);
        EventBus.getDefault().unregister(this);
        if (mBroadcastReceiver != null) {
            try {
                unregisterIt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is visible again, so the floating window is removed and the network is
        // rechecked. After 2 s the head tip may show.
        stopFloatService();
        checkNetAvailable();
        AppRuntime.getInstance().getMainHandler().postDelayed(setHeadText, 2000);
    }

    /**
     * Shows the "click head" tip only for accounts where isXiaoWo is false, only when the big text
     * is not already that tip, and only when a meeting id is stored.
     */
    private Runnable setHeadText = new Runnable() {

        @Override
        public void run() {
            if (!AccountManager.getInstance().isXiaoWo() && (umeetMemberStateForBig.getText() != null && !umeetMemberStateForBig.getText().equals(getString(R.string.click_head_more_operation)) || umeetMemberStateForBig.getText() == null))
            if (!TextUtils.isEmpty(UmeetDAO.getMeetIdBySharedpreference(UmeetingInProgress.this))) {
                setHeadTips();
            }

        }
    };

    /**
     * A single segment with no comma, so setScrollTitleList animates exactly one notice.
     */
    final void setHeadTips() {
        connectStatusBuilder.delete(0, connectStatusBuilder.length());
        connectStatusBuilder.append(getString(R.string.click_head_more_operation));
        setScrollTitleList(connectStatusBuilder.toString());
    }

    /**
     * Delivered on the main thread by EventBus. Events for a different meeting id are dropped;
     * with no stored id, the event's id is used. The first event while the strip is still visible
     * switches to the talking grid and starts the clock. A nonzero status compares each member's
     * state with the event by phone. Status 0, or isClose becoming true, sends the screen to its
     * ended state.
     */
    public void onEventMainThread(UserStatusEvent event) {
        Logger.debug("UmeetingInProgress", String.valueOf(isClose));
        // After the meeting has ended locally, a late status event only tells the manager to
        // close.
        if (!isClose) {
            String meetId = UmeetDAO.getMeetIdBySharedpreference(this);
            if (TextUtils.isEmpty(meetId)) {
                meetId = event.meetId;
            } else if (!meetId.equals(event.meetId)) {
                return;
            }

            isConnect = true;
            Logger.debug("umeetInProgress onEvent", meetId + "");
            if (horizontalListView.getVisibility() == View.VISIBLE) {
                setGridViewForTalkIng();

                chromSetBaseByMeetId(meetId);
                mBackTipTv.setVisibility(View.GONE);
                mConnectingTipTv.setVisibility(View.GONE);
                mChronometer.setVisibility(View.VISIBLE);
                mChronometer.start();
            }

            connectStatusBuilder.delete(0, connectStatusBuilder.length());
            if (event.status != 0 && !isClose) {
                changerNumStr.delete(0, changerNumStr.length());
                // A change counts only when the old or the new state is above 1. Example: 1→2
                // appends "name" plus the joined text; 2→1 or 2→0 appends the exit text; 0↔1 is
                // ignored. The break exits the inner loop once a counted change is found for that
                // member.
                for (int i = 0; i < infos.size(); i++) {
                    for (int j = 0; j < event.members.size(); j++) {
                        if (infos.get(i).getPhone().equals(event.members.get(j).getMobile())) {
                            if (infos.get(i).getState() != event.members.get(j).getConnectStatus()) {
                                if (infos.get(i).getState() > 1 || event.members.get(j).getConnectStatus() > 1) {
                                    changerNumStr.append(infos.get(i).getPhone() + ",");
                                    String name = null;
                                    if (!TextUtils.isEmpty(infos.get(i).getName())) {
                                        name = infos.get(i).getName();
                                    } else {
                                        name = infos.get(i).getPhone();
                                    }

                                    switch (event.members.get(j).getConnectStatus()) {
                                        case 2:
                                            connectStatusBuilder.append(name + getString(R.string.call_action_join_in_metting) + ",");
                                            break;
                                        case 0:
                                        case 1:
                                            // A member with role 2 leaving means no one holds role
                                            // 2 any more.
                                            if (infos.get(i).getRole() == 2) {
                                                isHaveHost = false;
                                            }
                                            connectStatusBuilder.append(name + getString(R.string.call_action_exit_metting) + ",");
                                            break;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                setScrollTitleList(connectStatusBuilder.toString());

                // Any queued head tip is removed first, then one is posted 5 s later, so the
                // join/leave notices stay visible for that long.
                AppRuntime.getInstance().getMainHandler().removeCallbacks(setHeadText);
                AppRuntime.getInstance().getMainHandler().postDelayed(setHeadText, 5000);

                // The changed phones are set only for this one refresh and cleared right after, so
                // later refreshes do not show them.
                adapterForTalking.setChangedphoneNum(changerNumStr.toString());
                adapterForTalking.updateMemberStatus(event.members);
                adapterForTalking.notifyDataSetChanged();
                adapterForTalking.setChangedphoneNum("");
            } else {
                Logger.debug("UmeetingInProgress", "meetingStatus|| isClose " + event.status + " " + isClose);
                setQuitButtonAndKeyBack();
            }
        } else {
            mIUmeetManager.closeMeet();
        }
    }

    /**
     * Called when creation fails. It stops the clock, disables adding people, and clears the
     * last-in-meeting flag so that onStop starts no floating window for a meeting that never
     * began. Then it finishes.
     */
    public void createUmeetFail() {
        mSwitchServiceTv.setVisibility(View.GONE);
        mBackTipTv.setVisibility(View.GONE);
        mConnectingTipTv.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        isConnect = false;
        mChronometer.stop();
        adapterForTalking.setAddPsn(false);
        adapterForTalking.notifyDataSetChanged();
        setGridViewForTalkIng();
        UmeetDAO.putLastInUmeeting(this, false);
        finish();
    }

    final void asyncCreateUmeet() {
        // Member states are reset through StatusHelper and both grids are refreshed before the
        // create request is sent.
        StatusHelper.initUmeetInfoState(infos);
        adapterForTalking.notifyDataSetChanged();
        adapterForConnect.notifyDataSetChanged();

        mIUmeetManager.asyCreateUmeet(infos, createCallback);
    }

    /**
     * Kept as a field so the close dialog can set isCancel. A create that succeeds after the user
     * chose to close then closes the new meeting instead of showing it.
     */
    ContextApiCallback<String> createCallback = new ContextApiCallback<String>(this, false) {

        @Override
        public void onDataSuccess(String data) {
            Logger.debug("UmeetingInProgress", "isCancel:" + createCallback.isCancel + " meetId:" + data);
            if (!createCallback.isCancel) {
                asyncCreateUmeetSuccess(data);
            } else {
                asyncCloseUmeet(data);
            }
        }

        @Override
        public void onException(int errCode, String errorMsg) {
            super.onException(errCode, errorMsg);
            // The base handling runs first, then this screen shuts down.
            createUmeetFail();
        }

    };

    final void asyncCreateUmeetSuccess(String meetId) {
        Logger.debug("createSuccess meetId", meetId);
        setLockUnanable(true);

        mBackTipTv.setVisibility(View.GONE);
        mConnectingTipTv.setVisibility(View.GONE);
        mChronometer.setVisibility(View.VISIBLE);
        // A close requested while creation was in flight is carried out now that a meeting id
        // exists; otherwise the meeting becomes connected and the talking grid is shown.
        if (isNeedClose) {
            asyncCloseUmeet(meetId);
        } else if (!isNeedClose) {
            isConnect = true;
            setGridViewForTalkIng();
        }

        // The notification intent reopens this screen as a live meeting with "doNothing", so
        // initdata only resyncs the clock. isNotify suppresses the reopen toast.
        // FLAG_UPDATE_CURRENT with request code 1 overwrites the extras of an existing pending
        // intent, and setQuitButtonAndKeyBack cancels the notification, including on the
        // immediate-close path.
        Intent notifyIntent = new Intent(this, UmeetingInProgress.class);
        notifyIntent.putExtra("isMeeting", true);
        notifyIntent.putExtra("transCode", "doNothing");
        notifyIntent.putExtra("isNotify", true);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = ActivityHelper.buildNotification(getApplicationContext(), pendingIntent, R.drawable.logo, null, getString(R.string.app_name), getString(R.string.app_name), getString(R.string.call_notify_tip), true);
        ActivityHelper.showNotification(UmeetingInProgress.this, notificationId, notification);
    }

    /**
     * 设置gridViewForTalkIng
     */
    private void setGridViewForTalkIng() {
        umeetMemberStateForSmall.setVisibility(View.VISIBLE);
        horizontalListView.setVisibility(View.GONE);
        nameInfo.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) umeetProgressGridview.getLayoutParams();
        umeetProgressGridview.setNumColumns(3);
        wave.stopRippleAnimation();
        wave.clearAnimation();
        mSwitchServiceTv.setVisibility(View.VISIBLE);
        mCallTipLayout.setVisibility(View.GONE);
        umeetProgressGridview.setAdapter(adapterForTalking);
        umeetProgressGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only when isXiaoWo is false and adding is enabled. The adapter's last position
                // opens the person picker with the current members (request code 80, matched in
                // onActivityResult), and any other cell opens the member action dialog. A user id
                // that does not parse as a long becomes uid 0.
                if (!AccountManager.getInstance().isXiaoWo())
                if (adapterForTalking.isAddPsn() && position == adapterForTalking.getLastPosition()) {
                    List<UserVo> userList = new ArrayList<UserVo>();
                    for (int i = 0; i < infos.size(); i++) {
                        UserVo user = new UserVo();
                        try {
                            user.uid = Long.valueOf(infos.get(i).getUserId());
                        } catch (Exception e) {
                            user.uid = 0;
                        }
                        user.name = infos.get(i).getName();
                        user.mobile = infos.get(i).getPhone();
                        userList.add(user);
                    }
                    SelectPersonActivity.startWithIncludeResult((Activity) mContext, 7, 16, userList, 80, false);
                } else if (adapterForTalking.isAddPsn()) {
                    showMoreActionDialog(UmeetingInProgress.this, (PhoneMemberVo) umeetProgressGridview.getItemAtPosition(position));
                }
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Only picker results for request code 80 are handled, and picked phones already in the
        // grid are dropped. The batch is sent only if it fits in the remaining room: for example,
        // with 12 grid items up to 5 new members are allowed. An empty or oversized batch does
        // nothing.
        if (requestCode == 80 && data != null) {
            String meetId = UmeetDAO.getMeetIdBySharedpreference(this);
            List<UserVo> userListTxl = (List<UserVo>) data.getSerializableExtra("userList");
            List<PhoneMemberVo> infosTxl = chosenPersonInTxl(userListTxl);
            ArrayList<PhoneMemberVo> infosUmeet = new ArrayList<PhoneMemberVo>();
            if (infosTxl == null || infosTxl.size() == 0) {
                return;
            }
            ArrayList<PhoneMemberVo> infoList = adapterForTalking.getInfos();
            for (PhoneMemberVo info1 : infosTxl) {
                boolean noSamed = true;
                for (PhoneMemberVo infolVo : infoList) {
                    if (info1.getPhone().equals(infolVo.getPhone())) {
                        noSamed = false;
                        break;
                    }
                }
                if (noSamed) {
                    infosUmeet.add(info1);
                }
            }
            umeetInfos = infosUmeet;
            if (umeetInfos.size() > 0 && umeetInfos.size() <= 17 - adapterForTalking.getCount()) {
                // Called before the progress dialog is shown; the callback that hides the dialog
                // runs asynchronously, so it comes after.
                asyUmeetAddPerson(orgId, meetId, umeetInfos, false);
                showProgressDialog(getString(R.string.send_http));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns picked users into new member entries. The list is first de-duplicated, and the current
     * user is skipped by comparing the account phone, with spaces removed, to the user's mobile.
     * Users with no mobile are left out. The local type is 1, or 3 when uid is 0. Card search
     * results get user id "0", pass 2 in that position and include their remark.
     */
    private List<PhoneMemberVo> chosenPersonInTxl(List<UserVo> userListTxl) {
        List<PhoneMemberVo> nextInfos = new ArrayList<PhoneMemberVo>();
        if (userListTxl != null) {
            userListTxl = UmeetingActivity.duplicate_removal(userListTxl);
            StringBuffer emptyMobileName = new StringBuffer();
            for (int i = 0; i < userListTxl.size(); i++) {
                UserVo user = userListTxl.get(i);
                if (!AccountManager.getInstance().getPhone().replace(" ", "").equals(user.mobile)) {
                    if (TextUtils.isEmpty(user.mobile)) {
                        emptyMobileName.append(user.name).append(" ");
                    } else {
                        int type = 1;

                        if (user.uid == 0) {
                            type = 3;
                        }
                        PhoneMemberVo memberInfo = null;
                        if (user.getSearchType() == UserVo.SearchType.CARD) {
                            memberInfo = new PhoneMemberVo(String.valueOf(0), user.name, user.mobile, 0, false, 2, user.remark, 3);
                        } else {
                            memberInfo = new PhoneMemberVo(String.valueOf(user.uid), user.name, user.mobile, 0, false, type, 3);
                        }

                        nextInfos.add(memberInfo);
                    }
                }
            }

        }

        return nextInfos;
    }

    /**
     * isNewAdd false appends the batch to infos and refreshes the grid before the server replies.
     * isNewAdd true redials an existing member: only the first entry's phone is set to state 3,
     * the same state for which showMoreActionDialog opens nothing. Either way, the callback hides
     * the progress dialog.
     */
    final void asyUmeetAddPerson(long orgId, String meetId, ArrayList<PhoneMemberVo> infosUmeet, final boolean isNewAdd) {
        if (!isNewAdd) {
            infos.addAll(infosUmeet);
            adapterForTalking.notifyDataSetChanged();
        } else {
            adapterForTalking.updateMemberStatusByPhone(infosUmeet.get(0).getPhone(), 3);
        }
        mIUmeetManager.asyUmeetAddPsn(orgId, meetId, infosUmeet, isNewAdd, new ContextApiCallback<Void>(this) {
            @Override
            public void onDataSuccess(Void data) {
                hideProgressDialog();
            }

            @Override
            public void onException(int errCode, String errorMsg) {
                super.onException(errCode, errorMsg);
                hideProgressDialog();
            }

        });
    }

    /**
     * 设置gridViewForConnect位置
     */
    private void setGridViewConnectPosition() {
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) horizontalListView.getLayoutParams();
        int width = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
        int dp10 = AppHelper.dpToPx(this, 50.0f);

        int MaxSize = width / dp10;

        if (infos == null) {
            MaxSize = 0;
        } else if (infos.size() <= MaxSize) {
            MaxSize = infos.size();
        }

        int topMargin = AppHelper.dpToPx(this, 20);
        int leftMargin = (width - dp10 * MaxSize) / 2;
        lParams.setMargins(leftMargin, topMargin, leftMargin, 0);
        horizontalListView.setLayoutParams(lParams);
        horizontalListView.setAdapter(adapterForConnect);
    }

    /**
     * While blockBackKey is true, Back does nothing. After the meeting ends, Back finishes the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!blockBackKey) {
                finish();
            } else {
                if (blockBackKey) {
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only if a running process with this package name has foreground importance. A null
     * process list returns false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onPause() {
        // Logging only; no state changes on pause.
        LogUtils.e("mSwitchServiceTv.onPause：" + (mSwitchServiceTv.getVisibility() == View.VISIBLE) + ",isAppOnForeground():" + String.valueOf(isAppOnForeground()));
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtils.e("mSwitchServiceTv.onStop" + (mSwitchServiceTv.getVisibility() == View.VISIBLE) + ",isAppOnForeground():" + String.valueOf(isAppOnForeground()));
        super.onStop();
        // Leaving the screen while a meeting is open, neither closing nor closed, and with the
        // last-in-meeting flag set, starts the floating window so the meeting stays reachable.
        if (!isCloseingMeeting && !isClose) {
            boolean isLastWork = UmeetDAO.getLastInUmeeting(this);
            if (isLastWork) {
                FloatService.startService(UmeetingInProgress.this);
            }
        }
    }

    /**
     * Moves the screen to its ended state. It can be reached from a status event, a status check,
     * a close success or the close-failure dialog. It hides the close button and shows quit, lets
     * Back finish, marks every member as state 1 and disables adding people. It shows "call end"
     * only in the talking layout, cancels the notification, and then finishes: at once when
     * isNeedClose is set, otherwise after 1000 ms.
     */
    final void setQuitButtonAndKeyBack() {
        isClose = true;

        if (timerForQueryStatus != null) {
            timerForQueryStatus.cancel();
            timerForQueryStatus = null;
        }
        if (horizontalListView.getVisibility() == View.GONE) {
            setScrollTitleList(getString(R.string.call_end));
        }
        adapterForTalking.setChangedphoneNum("");
        mSwitchServiceTv.setVisibility(View.GONE);
        blockBackKey = false;
        mCloseMeetBtn.setVisibility(View.GONE);
        mQuitMeetBtn.setVisibility(View.VISIBLE);
        if (timerForQueryStatus != null) {
            timerForQueryStatus.cancel();
        }
        mIUmeetManager.closeMeet();
        for (PhoneMemberVo member : infos) {
            member.setState(1);
        }

        adapterForTalking.setAddPsn(false);
        adapterForTalking.notifyDataSetChanged();

        ActivityHelper.cancelNotification(notificationId, UmeetingInProgress.this);

        if (isNeedClose) {
            finish();
        }

        MainThreadRunner.postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();

            }
        }, 1000);
    }

    /**
     * Created during activity construction on the main thread, so its messages run there. Segments
     * are sent without delay, so they are handled back to back, and the last one ends up in the
     * big text.
     */
    Handler handlerForS = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_SCROLL_TITLE:
                    Bundle bundle = msg.getData();
                    String message = bundle.getString(MESSAGE_CONTENT);
                    if (!TextUtils.isEmpty(message)) {
                        animationForTitle(message);
                    }
                    break;
            }

        }

    };

    /**
     * Three-line ticker. Out takes the old small text and slides up by (small y − 30) while fading
     * out. Small takes the old big text, rises from that same offset back into place, fades in and
     * shrinks from 1.5× to 0.95× around its centre. Big shows the new message. Example: small at y
     * 400 gives a 370 px move. fillAfter keeps the end positions.
     */
    final void animationForTitle(String message) {
        int[] location_small = new int[2];
        int[] location_big = new int[2];
        umeetMemberStateForSmall.getLocationInWindow(location_small);
        umeetMemberStateForBig.getLocationInWindow(location_big);
        umeetMemberStateForOut.setVisibility(View.VISIBLE);
        umeetMemberStateForBig.setVisibility(View.VISIBLE);
        String temp = umeetMemberStateForBig.getText().toString();
        String tempOut = umeetMemberStateForSmall.getText().toString();
        umeetMemberStateForSmall.setText(temp);
        umeetMemberStateForOut.setText(tempOut);
        TranslateAnimation toUpAnimation = new TranslateAnimation(0, 0, 0, -(location_small[1] - 30));
        AlphaAnimation alphaOutAnimation = new AlphaAnimation(1, 0);
        TranslateAnimation downToAnimation = new TranslateAnimation(0, 0, location_small[1] - 30, 0); // 从自身位置的下面一个位置到自身位置

        AlphaAnimation alphaInAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 0.95f, 1.5f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AnimationSet animationOutSet = new AnimationSet(true);
        animationOutSet.addAnimation(toUpAnimation);
        animationOutSet.addAnimation(alphaOutAnimation);
        animationOutSet.setDuration(1000);
        animationOutSet.setFillAfter(true);
        umeetMemberStateForOut.startAnimation(animationOutSet);

        AnimationSet animationInSet = new AnimationSet(true);
        animationInSet.addAnimation(downToAnimation);
        animationInSet.addAnimation(alphaInAnimation);
        animationInSet.addAnimation(scaleAnimation);
        animationInSet.setDuration(1000);
        animationInSet.setFillAfter(true);

        umeetMemberStateForSmall.startAnimation(animationInSet);
        umeetMemberStateForBig.setText(message);
    }

    /*
     * 更新scroll标题的信息，按逗号拆分后逐条利用Handler SHOW_SCROLL_TITLE 标志位显示
     */
    final void setScrollTitleList(String message) {
        // Nothing is shown for accounts where isXiaoWo is true, or for an empty message. Empty
        // segments are skipped: ",A joined" sends only "A joined", and split already drops
        // trailing empty strings.
        if (!TextUtils.isEmpty(message) && !AccountManager.getInstance().isXiaoWo()) {
            String[] sArray = message.split(",");
            for (int i = 0; i < sArray.length; i++) {
                if (!TextUtils.isEmpty(sArray[i])) {
                    Message msg = handlerForS.obtainMessage();
                    msg.what = SHOW_SCROLL_TITLE;
                    Bundle b = new Bundle();
                    b.putString(MESSAGE_CONTENT, sArray[i]);
                    msg.setData(b);
                    handlerForS.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Stops the clock and closes on the server, reading orgId again instead of using the field.
     * Success goes to the ended state. Failure clears isCloseingMeeting so a new close can start,
     * and offers a dialog that ends the meeting locally.
     */
    final void asyncCloseUmeet(String meetId) {
        showProgressDialog();
        mChronometer.stop();
        LogUtils.i("zlk:click to start close meeting");
        long orgId = UmeetDAO.getSelectOrgId(this);
        mIUmeetManager.asyCloseUmeet(orgId, meetId, new ContextApiCallback<Void>(
                this) {

            @Override
            public void onDataSuccess(Void data) {
                hideProgressDialog();
                Logger.debug("UmeetingInProgress", "close meeting success");
                setQuitButtonAndKeyBack();
            }

            @Override
            public void onException(int errCode, String errorMsg) {
                super.onException(errCode, errorMsg);
                hideProgressDialog();
                isCloseingMeeting = false;
                showMyDialogForCloseFailure();
            }
        });

    }

    /**
     * Nothing opens for a null member (a toast shows) or for state 3. States 0 and 1 get redial on
     * the left and a greyed-out, unclickable mute. Other states get remove on the left and a
     * mute/unmute toggle on the right, labelled from isForbidden. The top action grants role 2 or
     * takes it away.
     */
    public void showMoreActionDialog(Context context, final PhoneMemberVo vo) {
        if (vo == null) {
            showToast(getString(R.string.RET_UNKNOWN));
        } else if (vo.getState() != 3) {
            final Dialog dialog = createMoreActionDialog(context);
            TextView topText = (TextView) dialog.findViewById(R.id.action_top);
            final TextView leftText = (TextView) dialog.findViewById(R.id.action_left);
            final TextView rightText = (TextView) dialog.findViewById(R.id.action_right);

            AvatarImageView avatarImageView = (AvatarImageView) dialog
                    .findViewById(R.id.member_image_umeet);
            avatarImageView.setAvatar(vo.getName(), String.valueOf(vo.getUserId()));
            TextView bottomText = (TextView) dialog
                    .findViewById(R.id.avatar_name);

            if (!vo.isForbidden()) {
                rightText.setText(R.string.call_action_slient);
            } else {
                rightText.setText(R.string.call_action_slient_cancel);
            }

            if (vo.getState() == 1 || vo.getState() == 0) {
                leftText.setText(getString(R.string.umeeting_phone_tip));
                Drawable humanImg = getResources().getDrawable(R.drawable.dfth_thmb_jy_unpress);
                humanImg.setBounds(0, 0, humanImg.getMinimumWidth(), humanImg.getMinimumHeight());
                rightText.setCompoundDrawables(null, humanImg, null, null);
                rightText.setClickable(false);

            } else {
                leftText.setText(getString(R.string.call_action_finish));
                rightText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String meetId = UmeetDAO.getMeetIdBySharedpreference(UmeetingInProgress.this);

                        ArrayList<String> phones = new ArrayList<String>();
                        phones.add(vo.getPhone());
                        if (!vo.isForbidden()) {
                            asyncUmeetPsnMute(orgId, meetId, phones, true);
                        } else {
                            asyncUmeetPsnUnMute(orgId, meetId, phones);
                        }
                        dialog.dismiss();

                        showProgressDialog(getString(R.string.send_http));
                    }
                });
                rightText.setClickable(true);

            }

            RelativeLayout backgroundLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_background);
            backgroundLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            leftText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String meetId = UmeetDAO.getMeetIdBySharedpreference(UmeetingInProgress.this);
                    ArrayList<PhoneMemberVo> phones = new ArrayList<PhoneMemberVo>();
                    phones.add(vo);
                    // States 0 and 1 redial the member through asyUmeetAddPerson with isNewAdd
                    // true. State 2 removes the member and passes whether they hold role 2, so
                    // isHaveHost can be cleared.
                    if (vo.getState() == 1 || vo.getState() == 0) {
                        asyUmeetAddPerson(orgId, meetId, phones, true);

                    } else if (vo.getState() == 2) {
                        if (vo.getRole() == 2) {
                            asyncUmeetDecrPsn(orgId, meetId, phones.get(0).getPhone(), phones.get(0).getName(), true);
                        } else {
                            asyncUmeetDecrPsn(orgId, meetId, phones.get(0).getPhone(), phones.get(0).getName(), false);
                        }

                    }
                    dialog.dismiss();
                    showProgressDialog(getString(R.string.send_http));
                }
            });

            topText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    String meetId = UmeetDAO.getMeetIdBySharedpreference(mContext);
                    ArrayList<String> phones = new ArrayList<String>();
                    for (int i = 0; i < infos.size(); i++) {
                        if (!infos.get(i).getPhone().equals(vo.getPhone())) {
                            phones.add(infos.get(i).getPhone());
                        }
                    }
                    // Role 2 is granted only when isHaveHost is false; otherwise a notice is shown
                    // and the dialog closes with no request. On success, the matching entry in
                    // infos gets the new role and the grid is refreshed.
                    if (vo.getRole() == 0 || vo.getRole() == 1) {
                        if (isHaveHost) {
                            setScrollTitleList(getString(R.string.call_action_already_havehost));
                            dialog.dismiss();
                            hideProgressDialog();
                            return;
                        } else {
                            mIUmeetManager.asySetUserRole(orgId, meetId, vo.getPhone(), 2, new ContextApiCallback<Void>(mContext) {

                                @Override
                                public void onDataSuccess(Void data) {
                                    hideProgressDialog();
                                    setScrollTitleList(getString(R.string.call_action_sethost_success));
                                    isHaveHost = true;
                                    for (int i = 0; i < infos.size(); i++) {
                                        if (infos.get(i).getPhone().equals(vo.getPhone())) {
                                            infos.get(i).setRole(2);
                                            break;
                                        }
                                    }
                                    adapterForTalking.notifyDataSetChanged();
                                }

                                @Override
                                public void onException(int errCode, String errorMsg) {
                                    super.onException(errCode, errorMsg);
                                    hideProgressDialog();
                                }

                            });
                        }

                    } else if (vo.getRole() == 2) {

                        mIUmeetManager.asySetUserRole(orgId, meetId, vo.getPhone(), 0, new ContextApiCallback<Void>(mContext) {

                            @Override
                            public void onDataSuccess(Void data) {
                                hideProgressDialog();
                                setScrollTitleList(getString(R.string.call_action_cancelhost_success));
                                isHaveHost = false;
                                for (int i = 0; i < infos.size(); i++) {
                                    if (infos.get(i).getPhone().equals(vo.getPhone())) {
                                        infos.get(i).setRole(0);
                                        break;
                                    }
                                }
                                adapterForTalking.notifyDataSetChanged();
                            }

                            @Override
                            public void onException(int errCode, String errorMsg) {
                                super.onException(errCode, errorMsg);
                                hideProgressDialog();
                            }

                        });

                    }
                    dialog.dismiss();
                }
            });

            if (vo.getRole() == 0 || vo.getRole() == 1) {
                topText.setText(getString(R.string.call_action_sethost));
                // The grant action is live only while no one holds role 2 and the member's state
                // is neither 0 nor 1; otherwise it shows the unpressed icon and is not clickable.
                if (!isHaveHost && vo.getState() != 1 && vo.getState() != 0) {
                    Drawable humanImg = getResources().getDrawable(R.drawable.dfth_thmb_swzcr);
                    humanImg.setBounds(0, 0, humanImg.getMinimumWidth(), humanImg.getMinimumHeight());
                    topText.setCompoundDrawables(null, humanImg, null, null);
                    topText.setClickable(true);
                } else {
                    Drawable humanImg = getResources().getDrawable(R.drawable.dfth_thmb_swzcr_unpress);
                    humanImg.setBounds(0, 0, humanImg.getMinimumWidth(), humanImg.getMinimumHeight());
                    topText.setCompoundDrawables(null, humanImg, null, null);
                    topText.setClickable(false);
                }
            } else if (vo.getRole() == 2) {
                topText.setText(getString(R.string.call_action_canclehost));
                // setOnClickListener makes a view clickable, so for a role-2 member this must come
                // after the listener was attached in order to disable mute.
                rightText.setClickable(false);
                Drawable humanImg = getResources().getDrawable(R.drawable.dfth_thmb_jy_unpress);
                humanImg.setBounds(0, 0, humanImg.getMinimumWidth(), humanImg.getMinimumHeight());
                rightText.setCompoundDrawables(null, humanImg, null, null);
            }

            bottomText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // 成员禁言接口
    final void asyncUmeetPsnMute(long orgId, String meetId,
                           ArrayList<String> phones, boolean isMute) {
        // The success data is the list of phones the server reports as muted, and it is turned
        // into named notices.
        mIUmeetManager.asyUmeetPsnMute(orgId, meetId, phones,
                new ContextApiCallback<ArrayList<String>>(this) {

                    @Override
                    public void onDataSuccess(ArrayList<String> data) {
                        hideProgressDialog();
                        setScrollTitleList(getScrollTitleListString(data, 1));
                    }

                    @Override
                    public void onException(int errCode, String errorMsg) {
                        super.onException(errCode, errorMsg);
                        hideProgressDialog();
                    }
                });

    }

    /**
     * Maps each returned phone to the member's name, or to the phone when the name is null or
     * empty, and adds the mute (type 1) or unmute (type 2) text followed by a comma. Any other
     * type adds no text. Phones not found in infos are skipped. Example: [p1] with p1 named Ann
     * gives "Ann" plus the mute text and a comma.
     */
    final String getScrollTitleListString(ArrayList<String> info, int type) {
        String souceString = "";
        switch (type) {
            case 1:
                souceString = getString(R.string.call_action_mute);
                break;
            case 2:
                souceString = getString(R.string.call_action_unmute);
                break;
        }
        isMutebuilder.delete(0, isMutebuilder.length());
        for (int i = 0; i < info.size(); i++) {
            for (int j = 0; j < infos.size(); j++) {
                if (infos.get(j).getPhone() != null) {
                    if (info.get(i).equals(infos.get(j).getPhone())) {
                        if (infos.get(j).getName() == null || infos.get(j).getName().equals("")) {
                            isMutebuilder.append(info.get(i) + souceString + ",");
                        } else {
                            isMutebuilder.append(infos.get(j).getName() + souceString + ",");
                        }
                        break;
                    }
                }
            }
        }
        return isMutebuilder.toString();
    }

    // 成员取消禁言接口
    final void asyncUmeetPsnUnMute(long orgId, String meetId,
                             ArrayList<String> phones) {
        mIUmeetManager.asyUmeetPsnUnMute(orgId, meetId, phones,
                new ContextApiCallback<ArrayList<String>>(this) {

                    @Override
                    public void onDataSuccess(ArrayList<String> data) {
                        hideProgressDialog();
                        setScrollTitleList(getScrollTitleListString(data, 2));
                    }

                    @Override
                    public void onException(int errCode, String errorMsg) {
                        super.onException(errCode, errorMsg);
                        hideProgressDialog();
                    }
                });
    }

    // 成员删除接口
    final void asyncUmeetDecrPsn(long orgId, String meetId,
                           String phones, final String name, final boolean ishost) {
        mIUmeetManager.asyUmeetDecrPsn(orgId, meetId, phones,
                new ContextApiCallback<Void>(this) {

                    @Override
                    public void onDataSuccess(Void data) {
                        hideProgressDialog();
                        // The member list is not changed here; only the role-2 flag is cleared
                        // when the removed member held it.
                        if (ishost) {
                            isHaveHost = false;
                        }

                    }

                    @Override
                    public void onException(int errCode, String errorMsg) {
                        super.onException(errCode, errorMsg);
                        hideProgressDialog();
                    }
                });

    }

    /**
     * The content view is set here, so the caller can look up the action views right after this
     * returns.
     */
    public Dialog createMoreActionDialog(Context context) {
        final Dialog dialog = new AdjustResizeDialog(context, R.style.PedometerMore);

        dialog.getWindow().setWindowAnimations(R.anim.dialog_scale_in);
        dialog.setContentView(R.layout.umeeting_action_layout);

        return dialog;
    }

    private void showMyDialogForCloseMeeting() {
        CommonDialog closeDialog = new CommonDialog(this, new CommonConfirmCallback() {
            @Override
            public void onConfirm() {

                // isCancel is set even when the close then stops at the isCloseingMeeting guard,
                // so a create still in flight always closes its meeting once it returns.
                createCallback.isCancel = true;
                if (!isCloseingMeeting) {
                    isCloseingMeeting = true;
                    closeUmeet();
                }

            }
        });
        closeDialog.setTitle(getString(R.string.close_meeting_tips));
        TextView contentTV = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        contentTV.setText(getString(R.string.close_meeting_details));
        closeDialog.setConfirmText(getString(R.string.close_meeting_dialog));
        closeDialog.setContent(contentTV);
        closeDialog.show();
    }

    final void showMyDialogForCloseFailure() {
        CommonDialog closeFailureDialog = new CommonDialog(this, new CommonConfirmCallback() {
            @Override
            public void onConfirm() {
                // Ends the meeting on this device after a failed server close.
                setQuitButtonAndKeyBack();

            }
        });
        closeFailureDialog.setTitle(getString(R.string.wifi_notice));
        TextView contentTV = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        contentTV.setText(getString(R.string.close_umeet_failure_content));
        closeFailureDialog.setConfirmText(getString(R.string.close_note_title));
        closeFailureDialog.setContent(contentTV);
        closeFailureDialog.show();
    }

    /**
     * Every network change rechecks connectivity, which may show or dismiss the exit dialog.
     */
    public void onEventMainThread(NetworkChangeEvent event) {
        checkNetAvailable();
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly.
     */
    class BroadcastReceiverMgr extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(B_PHONE_STATE)) {
                doReceivePhone(context, intent);
            }
        }

        /**
         * Reads the current call state from TelephonyManager; the incoming number is only logged.
         * A ring clears isVisible. The first off-hook after that relaunches this screen as a live
         * "doNothing" meeting and sets isVisible again. Example: RINGING then OFFHOOK relaunches
         * once, while an outgoing call that goes off-hook without ringing does not.
         * FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context.
         */
        public void doReceivePhone(Context context, Intent intent) {
            String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = telephony.getCallState();

            switch (callState) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Logger.debug("BroadcastReceiverMgr", "[Broadcast]等待接电话=" + phoneNumber);
                    if (mSwitchServiceTv.getVisibility() == View.VISIBLE && isAppOnForeground()) {
                    }
                    isVisible = false;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Logger.debug("BroadcastReceiverMgr", "[Broadcast]电话挂断=" + phoneNumber);

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger.debug("BroadcastReceiverMgr", "[Broadcast]通话中=" + phoneNumber);
                    if (!isVisible) {
                        isVisible = true;
                        Intent notifyIntent = new Intent(context, UmeetingInProgress.class);
                        notifyIntent.putExtra("isMeeting", true);
                        notifyIntent.putExtra("transCode", "doNothing");
                        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(notifyIntent);
                    }
                    break;
            }

        }
    }

}
