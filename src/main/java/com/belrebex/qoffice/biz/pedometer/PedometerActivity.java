/*
 * Shows the step counter screen as a pager with one page per day for the last week. Pages are
 * built from stored daily step records plus the live count from a bound PedometerService. onCreate
 * loads the profile and the week, starts and binds the service, and asks for profile info;
 * onResume reloads when a stored profile exists. onDestroy detaches the steps listener and
 * unbinds. A more popup opens other pedometer screens or a share popup, and bgView is shown while
 * either popup opens.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Steps;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 计步器: one page a day for the last seven days, today last, with today's steps live from
 * PedometerService.
 */
public class PedometerActivity extends BaseActivity {

    /**
     * Number of pages; loadWeekData walks this many calendar days ending today.
     */
    static final int DAYS = 7;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.bg_view)
    View bgView;

    /**
     * The adapter keeps its own copy of this list, so after loadWeekData changes it, setData and
     * notifyDataSetChanged are needed before the pages show the change.
     */
    List<StepRecord> dailyInfos = new ArrayList<>();

    DailyPagerAdapter pagerAdapter;

    /**
     * Null until assigned; loadWeekData and onDestroy both check for null before using it.
     */
    PedometerService service;

    /**
     * Created once with the activity; onDestroy detaches it from the service.
     */
    PedometerService.StepsListener serviceListener = new PedometerStepCallback(this);

    PedometerProfile profile;

    /**
     * Last count read from the service; it starts at 0 and keeps its old value while the service
     * is null, and the share text uses it.
     */
    int todaySteps;

    private PedometerServiceConnection connection = new PedometerServiceConnection(this);

    /**
     * Recreated each time the more popup is opened.
     */
    private PopupWindow morePopup;

    private PopupWindow sharePopup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PedometerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer);
        ButterKnife.bind(this);
        initBack();

        profile = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
        if (profile == null) {
            profile = PedometerProfile.createDefaultProfile();
        }
        loadWeekData();
        pagerAdapter = new DailyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(dailyInfos);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the last page, today, because pages run from oldest to newest.
        viewPager.setCurrentItem(dailyInfos.size() - 1);

        ServiceManager.getInstance().getPedometerManager().checkStepSensor(this);
        // Opening the pedometer turns counting on; YoubanService keeps it running from then on.
        PreferenceStore.getInstance().putBoolean("pedometerpause", false);
        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy instead of ending with the last binding.
        Intent intent = new Intent(this, PedometerService.class);
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);

        // ProfileLoadCallback receives this activity twice, as its owner and as the Context.
        ServiceManager.getInstance().getPedometerManager().refreshInfo(new ProfileLoadCallback(this, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The goal may have been changed on GoalActivity.
        PedometerProfile stored = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
        if (stored != null) {
            profile = stored;
            loadWeekData();
            pagerAdapter.setData(dailyInfos);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the last seven days from the database; today's entry takes the service's count.
     */
    void loadWeekData() {
        // Cleared first so every call, from onCreate or onResume, leaves exactly DAYS entries.
        dailyInfos.clear();
        Calendar day = Calendar.getInstance();
        // Truncated to local midnight so each database lookup uses the start-of-day timestamp.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Moves back DAYS - 1 = 6 days, so on a Wednesday the loop reads last Thursday through
        // this Wednesday.
        day.add(Calendar.DAY_OF_MONTH, 1 - DAYS);
        for (int i = 0; i < DAYS; i++) {
            Steps steps = DatabaseManager.getInstance().getDbStepsManager().getSteps(day.getTimeInMillis());
            StepRecord record = new StepRecord();
            record.profile = profile;
            // A missing row or a null column falls back: the goal to the profile goal, the steps
            // to 0.
            record.goal = steps != null && steps.getGoal() != null ? steps.getGoal() : profile.goal;
            record.steps = steps != null && steps.getSteps() != null ? steps.getSteps() : 0;
            dailyInfos.add(record);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Index 6 is today, because the loop ended on today's date.
        StepRecord today = dailyInfos.get(DAYS - 1);
        // Today always uses the profile goal, so a goal changed on GoalActivity shows at once even
        // if today's stored row has the old one.
        today.goal = profile.goal;
        if (service != null) {
            todaySteps = service.getSteps2();
        }
        // Takes the larger of the stored and live counts. With 3200 stored and 3150 from the
        // service the page shows 3200, so a lower live value never reduces the page.
        today.steps = Math.max(today.steps, todaySteps);
    }

    @OnClick(R.id.iv_help)
    void showHelp() {
        CommonWebViewActivity.startWithTitle(this, UrlConfig.PEDOMETER_FAQ_URL, getString(R.string.pedometer_help));
    }

    @OnClick(R.id.iv_more)
    void onClickMore() {
        View content = LayoutInflater.from(this).inflate(R.layout.pedometer_more_pop, null);
        // The popup items send clicks to this activity's onClick, where each id closes the popup
        // before acting.
        content.setOnTouchListener(new ActivityTouchListener(this));
        content.findViewById(R.id.tv_month_rank).setOnClickListener(this);
        content.findViewById(R.id.tv_week_record).setOnClickListener(this);
        content.findViewById(R.id.tv_profile).setOnClickListener(this);
        content.findViewById(R.id.tv_run_mode).setOnClickListener(this);
        content.findViewById(R.id.tv_share).setOnClickListener(this);
        morePopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setOnDismissListener(new PopupDismissListener(this));
        // bgView is made visible before the popup appears.
        bgView.setVisibility(View.VISIBLE);
        morePopup.showAsDropDown(findViewById(R.id.iv_more));
    }

    void dismissMorePopup() {
        // The null and isShowing checks let this be called when the popup was never opened or is
        // already closed.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    private void showSharePopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.pedometer_share_pop, null);
        content.setOnTouchListener(new ActivityTouchHideListener(this));
        content.findViewById(R.id.tv_share_cancel).setOnClickListener(new ActivityClickHideListener(this));
        content.findViewById(R.id.tv_share_text).setOnClickListener(this);
        sharePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOnDismissListener(new PopupDismissListener(this));
        bgView.setVisibility(View.VISIBLE);
        // viewPager only supplies the window to attach to; the popup sits at the bottom of it at
        // offset 0, 0.
        sharePopup.showAtLocation(viewPager, android.view.Gravity.BOTTOM, 0, 0);
    }

    void dismissSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // All popup items share this method with the base handling; any other id goes to the
        // superclass.
        switch (view.getId()) {
            case R.id.tv_month_rank:
                dismissMorePopup();
                MonthRankActivity.start(this);
                break;
            case R.id.tv_week_record:
                dismissMorePopup();
                WeekRecordActivity.start(this);
                break;
            case R.id.tv_profile:
                dismissMorePopup();
                ProfileActivity.start(this);
                break;
            case R.id.tv_run_mode:
                dismissMorePopup();
                RunModeActivity.start(this);
                break;
            // The more popup is closed before the share popup opens, so the two never show
            // together.
            case R.id.tv_share:
                dismissMorePopup();
                showSharePopup();
                break;
            case R.id.tv_share_text:
                dismissSharePopup();
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // Formats todaySteps, the last value read from the service, into the shared text.
                send.putExtra(Intent.EXTRA_TEXT, getString(R.string.pedometer_share_text, todaySteps));
                startActivity(Intent.createChooser(send, getString(R.string.pedometer_share)));
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so the service no longer calls back into this destroyed activity.
        if (service != null) {
            service.setStepsListener(null);
        }
        unbindService(connection);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * One DailyInfoFragment a day; every page is rebuilt on notifyDataSetChanged.
     */
    static class DailyPagerAdapter extends FragmentStatePagerAdapter {
        private List<StepRecord> data = new ArrayList<>();

        DailyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies the list, so later clear calls in loadWeekData do not change the pages until
         * setData runs again.
         */
        void setData(List<StepRecord> data) {
            this.data = new ArrayList<>(data);
        }

        @Override
        public Fragment getItem(int position) {
            // The second argument counts days back from today: with seven pages, position 6 gives
            // 0 and position 0 gives 6.
            return DailyInfoFragment.newInstance(data.get(position), data.size() - 1 - position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // This return value makes the notifyDataSetChanged in onResume replace fragments that
            // hold the old records instead of keeping them.
            return POSITION_NONE;
        }
    }
}
