/*
 * Lets the user keep the screen bright while the pedometer runs, with a brightness slider and a
 * link to a background-running test. onCreate binds the views, restores the switch and slider from
 * the saved "isAlwaysBright" flag, and only then attaches the switch and slider listeners.
 * AlwaysBrightCheckListener drives saveBrightnessSettings, restoreBrightnessSettings and
 * applyBrightness, which all go through the shared ScreenSettingsHelper held in brightnessConfig.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 防挂起模式设置
 */
public class RunModeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.switch_btn_screen)
    SwitchButton switchButton;

    @Bind(R.id.sb_screen)
    SeekBar seekBar;

    @Bind(R.id.seek_layout)
    View seekLayout;

    /**
     * Set in initAlwaysBright, which therefore must run before either listener is attached.
     */
    ScreenSettingsHelper brightnessConfig;
    boolean alwaysBright;
    Context context;

    public static void start(Activity context) {
        Intent intent = new Intent(context, RunModeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedometer_run_model);
        ButterKnife.bind(this);
        initBack();
        context = this;
        initAlwaysBright();

        // The listeners are attached after initAlwaysBright, so restoring the checked state and
        // the slider position does not fire them or save the settings again.
        switchButton.setOnCheckedChangeListener(new AlwaysBrightCheckListener(this));
        seekBar.setOnSeekBarChangeListener(this);
    }

    final void saveBrightnessSettings() {
        // An exception from any read is printed, and the values after it are not saved.
        try {
            int screenTimeOut = brightnessConfig.getScreenOffTimeout();
            PreferenceStore.getInstance().putInt("screenTimeOut", screenTimeOut);
            int brightValue = brightnessConfig.getBrightness();
            PreferenceStore.getInstance().putInt("brightValue", brightValue);
            int brightModel = brightnessConfig.getBrightnessMode();
            PreferenceStore.getInstance().putInt("screenBrightModel", brightModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void restoreBrightnessSettings() {
        // Fallback values given with the reads: timeout 15 * 1000 = 15000, brightness 75, mode 0.
        int sreenTime = PreferenceStore.getInstance().getInt("screenTimeOut", 15 * 1000);
        brightnessConfig.setScreenOffTimeout(sreenTime);
        int brightValue = PreferenceStore.getInstance().getInt("brightValue", 75);
        applyBrightness(brightValue);
        // 设置亮度进度条
        seekBar.setProgress(brightValue);
        int brightModel = PreferenceStore.getInstance().getInt("screenBrightModel",
                0);

        brightnessConfig.setBrightnessMode(brightModel);
    }

    private void initAlwaysBright() {
        brightnessConfig = ScreenSettingsHelper.getInstance(this);
        alwaysBright = PreferenceStore.getInstance()
                .getBoolean("isAlwaysBright");
        if (alwaysBright) {
            seekLayout.setVisibility(View.VISIBLE);
            switchButton.setChecked(true);
            seekBar.setProgress(brightnessConfig.getBrightness() - 1);
        } else {
            switchButton.setChecked(false);
            seekLayout.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.test_layout)
    public void onTestClick() {
        MobclickAgent.onEvent(context, "backgroundrunningtest_click");
        PedometerShakeActivity.start(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress p maps to brightness p + 1; for example, progress 0 applies 1, so the value
        // applied is never 0.
        applyBrightness(i + 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    void applyBrightness(int brightness) {
        // When the helper is in mode 1, it is switched to mode 0 before the value is written.
        if (brightnessConfig
                .getBrightnessMode() == 1) {
            brightnessConfig.restoreBrightnessMode(0);
        }
        brightnessConfig.setBrightness(brightness);

        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Divides by 255 to get the window's fraction; for example, 128 gives 128/255 ≈ 0.502.
        // This affects only this window, while setBrightness above goes to the helper.
        lp.screenBrightness = ((brightness) * (1f / 255f));
        getWindow().setAttributes(lp);
    }

}
