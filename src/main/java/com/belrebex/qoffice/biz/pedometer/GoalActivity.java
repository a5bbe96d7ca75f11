/*
 * Lets the user pick a daily step goal. onCreate loads the stored pedometer profile, or a default
 * one, then fills the picker with every multiple of 1000 up to PedometerProfile.max_goal and
 * preselects the current goal. Picker changes only update the goal field. Pressing OK writes the
 * goal into the profile, stores the profile locally, sends it through the pedometer manager and
 * closes the screen.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.timepicker.PickerView;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标设置: the daily goal in steps of 1000, up to PedometerProfile.max_goal.
 */
public class GoalActivity extends BaseActivity implements PickerView.OnSelectListener {

    private static final int GOAL_STEP = 1000;

    @Bind(R.id.picker_view)
    PickerView pickerView;

    private PedometerProfile profile;

    private int goal;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GoalActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        ButterKnife.bind(this);
        initBack();
        profile = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
        if (profile == null) {
            profile = PedometerProfile.createDefaultProfile();
        }
        List<String> goals = new ArrayList<>();
        // Values start at 1000, not 0. With a max_goal of 10000 the list holds ten entries, 1000
        // through 10000, and a max_goal of 10500 still ends at 10000.
        for (int value = GOAL_STEP; value <= PedometerProfile.max_goal; value += GOAL_STEP) {
            goals.add(Integer.toString(value));
        }
        pickerView.setData(goals);
        // Matched by its string form against the entries built above.
        pickerView.setSelected(String.valueOf(profile.getGoal()));
        // Set from the profile so that pressing OK without moving the picker keeps the current
        // goal.
        goal = profile.getGoal();
        pickerView.setOnSelectListener(this);
    }

    @Override
    public void onItemSelected(PickerView picker, int position, String value) {
        // Every entry came from Integer.toString, so parsing gives back the listed number.
        goal = Integer.parseInt(value);
    }

    @OnClick(R.id.btn_ok)
    void onClickBtnOk() {
        profile.setGoal(goal);
        // Stored here as well, so the pedometer screen shows the new goal on its next resume.
        PreferenceStore.getInstance().putObject("pedometerprofile", profile);
        // finish runs right after this call; nothing waits for psnInfo to report a result.
        ServiceManager.getInstance().getPedometerManager().psnInfo(profile);
        finish();
    }
}
