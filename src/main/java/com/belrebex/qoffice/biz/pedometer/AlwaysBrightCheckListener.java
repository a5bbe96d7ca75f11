/*
 * Keeps the screen bright in run mode when a switch is flipped, and saves the choice to
 * preferences. Turning it on saves the current timeout, brightness and mode through the activity,
 * raises the screen-off timeout, shows the slider and applies the stored brightness. Turning it
 * off hides the slider, restores the saved settings and gives window brightness back to the
 * system.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.belnevio.freeza.util.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

class AlwaysBrightCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RunModeActivity activity;

    AlwaysBrightCheckListener(RunModeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        WindowManager.LayoutParams lp;
        if (b) {
            MobclickAgent.onEvent(activity.context, "screenalwaysbright_click");
            activity.seekLayout.setVisibility(View.VISIBLE);
            // 保存原来的亮度状态
            activity.saveBrightnessSettings();
            // 设置不锁屏
            activity.brightnessConfig.setScreenOffTimeout(2500 * 60 * 60);
            // Slider progress runs one below brightness, to match onProgressChanged, which applies
            // progress + 1.
            activity.seekBar.setProgress(activity.brightnessConfig.getBrightness() - 1);
            activity.applyBrightness(activity.brightnessConfig.getBrightness() - 1);
            activity.alwaysBright = true;
        } else {
            activity.seekLayout.setVisibility(View.GONE);
            activity.restoreBrightnessSettings();
            lp = activity.getWindow().getAttributes();
            // A negative screenBrightness tells the window to stop overriding and follow the
            // system brightness.
            lp.screenBrightness = -1f;
            activity.getWindow().setAttributes(lp);
            activity.alwaysBright = false;
        }
        // Written in both branches so that initAlwaysBright restores the same switch state on the
        // next launch.
        PreferenceStore.getInstance().putBoolean("isAlwaysBright", activity.alwaysBright);
    }

}
