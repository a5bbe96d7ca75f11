/*
 * newInstance packs a StepRecord and a day offset into the arguments, and onCreate reads them
 * back. onCreateView binds the views and fills them through showRecord, which a tap on the
 * calories view reruns after flipping showFood. Arrow and back-to-today taps move the ViewPager of
 * the hosting PedometerActivity, taking the page to the right as one day later.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.widget.RoundProgressBar;
import com.belrebex.uban.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the pedometer: steps against the goal, distance and calories.
 */
public class DailyInfoFragment extends BaseFragment {

    private static final String ARG_RECORD = "record";
    private static final String ARG_DAYS_AGO = "daysAgo";
    /**
     * Calories of a bowl of rice, the food that onTransFormFood converts the calories into.
     */
    private static final double RICE_BOWL_CALORIES = 116;

    @Bind(R.id.tv_date)
    TextView tvDate;

    @Bind(R.id.round_progress)
    RoundProgressBar roundProgress;

    @Bind(R.id.tv_steps)
    TextView tvSteps;

    @Bind(R.id.tv_goal)
    TextView tvGoal;

    @Bind(R.id.tv_distance)
    TextView tvDistance;

    @Bind(R.id.tv_calories)
    TextView tvCalories;

    @Bind(R.id.iv_left)
    View ivLeft;

    @Bind(R.id.iv_right)
    View ivRight;

    @Bind(R.id.tv_back_today)
    View tvBackToday;

    private StepRecord record;

    /**
     * Days before today shown on this page; 0 is today and PedometerActivity.DAYS - 1 is the
     * oldest page.
     */
    private int daysAgo;

    /**
     * Not saved in the arguments, so it is false again whenever the fragment is created.
     */
    private boolean showFood;

    public static DailyInfoFragment newInstance(StepRecord record, int daysAgo) {
        DailyInfoFragment fragment = new DailyInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_RECORD, record);
        args.putInt(ARG_DAYS_AGO, daysAgo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        record = (StepRecord) getArguments().getSerializable(ARG_RECORD);
        daysAgo = getArguments().getInt(ARG_DAYS_AGO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_info, container, false);
        ButterKnife.bind(this, view);
        showRecord();
        return view;
    }

    private void showRecord() {
        if (daysAgo == 0) {
            tvDate.setText(R.string.today);
        } else {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -daysAgo);
            tvDate.setText(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(day.getTime()));
        }
        // The left arrow, towards older days, hides on the oldest page; the right arrow and
        // back-to-today hide on today. INVISIBLE keeps the arrows' space, while GONE gives up the
        // link's space.
        ivLeft.setVisibility(daysAgo < PedometerActivity.DAYS - 1 ? View.VISIBLE : View.INVISIBLE);
        ivRight.setVisibility(daysAgo > 0 ? View.VISIBLE : View.INVISIBLE);
        tvBackToday.setVisibility(daysAgo > 0 ? View.VISIBLE : View.GONE);

        roundProgress.setMax(record.goal);
        // Capped so the ring stops at full when steps pass the goal; the step text still shows the
        // real count.
        roundProgress.setProgress(Math.min(record.steps, record.goal));
        tvSteps.setText(String.valueOf(record.steps));
        tvGoal.setText(getString(R.string.pedometer_goal, record.goal));
        double distance = StepCalculator.calcStepDistance(record.getHeight(), record.getWeight(), record.getSteps());
        tvDistance.setText(getString(R.string.pedometer_distance, distance / 1000));
        double calories = record.getCalories();
        // With showFood set, calories turn into bowls of rice: 232 calories show as 232 / 116 = 2
        // bowls.
        tvCalories.setText(showFood ? getString(R.string.pedometer_food, calories / RICE_BOWL_CALORIES)
                : getString(R.string.pedometer_calories, calories));
    }

    private void move(int pages) {
        // The cast ties this fragment to a PedometerActivity host.
        ViewPager viewPager = ((PedometerActivity) getActivity()).viewPager;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + pages);
    }

    @OnClick(R.id.round_progress)
    void onClickRound() {
        GoalActivity.start(getActivity());
    }

    @OnClick(R.id.iv_left)
    void onLeftClick() {
        move(-1);
    }

    @OnClick(R.id.iv_right)
    void onRightClick() {
        move(1);
    }

    @OnClick(R.id.tv_back_today)
    void onBackTodayClick() {
        // Today is daysAgo pages to the right, so from 4 days ago this moves 4 pages.
        move(daysAgo);
    }

    @OnClick(R.id.tv_calories)
    void onTransFormFood() {
        showFood = !showFood;
        // showRecord is the one place that fills the views, so it redraws the whole day.
        showRecord();
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared here, so showRecord must not run again until onCreateView
        // binds anew.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
