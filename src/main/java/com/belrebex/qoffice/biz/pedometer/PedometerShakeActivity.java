/*
 * Runs a screen-off shake test to decide whether step counting works on this device with the
 * screen off. onCreate binds the views and looks up the accelerometer. It then registers a screen
 * on/off broadcast receiver and an accelerometer listener at the fastest rate. When the screen
 * goes off, stepCount is cleared and the time is noted. When it comes back on, the count per
 * second decides whether the success or the failure panel replaces the instructions, and those
 * panels' buttons open the next screen and close this one.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.uban.R;

public class PedometerShakeActivity extends BaseActivity {

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PedometerShakeActivity.class));
    }

    private View toolbarView;

    private ImageView iconImage;

    private LinearLayout closePhoneLayout;

    private LinearLayout successLayout;

    private LinearLayout failLayout;

    private Button startUseButton;

    private Button iKnowButton;

    private TextView phoneModelText;

    private TextView systemText;

    private ScreenReceiver screenReceiver;

    private SensorEventListener sensorListener;

    private SensorManager sensorManager;

    private Sensor sensor;

    private Context context;

    /**
     * Count read as steps in the rate check. This class only resets it, and it has package access
     * rather than being private.
     */
    float stepCount = 0;

    /**
     * Milliseconds from the last screen-off to the following screen-on.
     */
    private long screenOnDuration;

    private long screenOffTime;

    /**
     * Counted events per second over the screen-off span; 30 or more counts as success.
     */
    private float stepRate;

    /**
     * The listener is built before onCreate and is handed this activity. It is registered in
     * registerListeners and removed in onDestroy.
     */
    public PedometerShakeActivity() {
        sensorListener = new ShakeCountListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer_shake);
        context = this;
        bindViews();
        initBack();
        registerListeners();
    }

    private void bindViews() {
        toolbarView = findViewById(R.id.toolbar);
        iconImage = (ImageView) findViewById(R.id.iv_img);
        closePhoneLayout = (LinearLayout) findViewById(R.id.ll_close_shake_phone);
        successLayout = (LinearLayout) findViewById(R.id.ll_success);
        failLayout = (LinearLayout) findViewById(R.id.ll_fail);
        startUseButton = (Button) findViewById(R.id.bt_start_use);
        iKnowButton = (Button) findViewById(R.id.bt_iknow);
        phoneModelText = (TextView) findViewById(R.id.tv_phone_model);
        systemText = (TextView) findViewById(R.id.tv_system);

        screenReceiver = new ScreenReceiver();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    private void registerListeners() {
        startUseButton.setOnClickListener(this);
        iKnowButton.setOnClickListener(this);

        // Both screen actions go to one receiver, so each off event and the next on event pair up
        // to time the test.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);

        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "runningtest_return_click");
                // Clearing the count here means only events that arrive while the screen is off
                // enter the rate.
                stepCount = 0;
                screenOffTime = System.currentTimeMillis();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                screenOnDuration = System.currentTimeMillis() - screenOffTime;
                // The float count divided by the long duration gives events per millisecond,
                // scaled to per second. For example, 80 events over 2000 ms gives 40, a success,
                // while 40 events over 2000 ms gives 20, a failure.
                stepRate = stepCount / screenOnDuration * 1000;
                // A screen-on within 500 ms of the screen-off leaves the layout unchanged, so a
                // quick off-on is not judged. The rate is still computed and stored.
                if (screenOnDuration > 500) {
                    if (stepRate >= 30) {
                        showSuccess();
                    } else {
                        showFailure();
                    }
                }
            }
        }
    }

    private void showFailure() {
        iconImage.setBackgroundResource(R.drawable.jbq_fail);
        toolbarView.setVisibility(View.GONE);
        closePhoneLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        // The failure panel also shows the device model and the Android release.
        phoneModelText.setText(Build.MODEL);
        systemText.setText(Build.VERSION.RELEASE);
    }

    private void showSuccess() {
        toolbarView.setVisibility(View.GONE);
        iconImage.setBackgroundResource(R.drawable.jbq_success);
        closePhoneLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate, so neither the receiver nor the sensor
        // listener keeps calling into this activity after it is gone.
        unregisterReceiver(screenReceiver);
        sensorManager.unregisterListener(sensorListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch then acts only on the two result
        // buttons, each logging a Umeng analytics event, starting the next screen and closing this
        // one.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_start_use:
                com.umeng.analytics.MobclickAgent.onEvent(context, "support_start_click");
                PedometerActivity.start(this);
                finish();
                break;
            case R.id.bt_iknow:
                com.umeng.analytics.MobclickAgent.onEvent(context, "nonsupport_set_click");
                RunModeActivity.start(this);
                finish();
                break;
        }
    }
}
