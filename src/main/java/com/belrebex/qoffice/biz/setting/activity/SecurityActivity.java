/*
 * Security settings screen with a gesture-lock switch, gesture reset and forget rows, commonly
 * used devices, safety tips and login password reset. Row clicks reach the package-private methods
 * through the view binder. The switch state is synced with PreferenceStore: onResume sets it from
 * HasGesture and mirrors that into OpenGesture, and onPause writes the current switch state back
 * to OpenGesture. An OK result for request code 0 closes the screen.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

public class SecurityActivity extends BaseActivity {

    public static final String LOCK_KEY = "lock_key";

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SecurityActivity.class);
        activity.startActivity(intent);
    }

    @Bind(R.id.setting_security_gesture_reset)
    RelativeLayout rlReset;
    @Bind(R.id.setting_security_gesture_forget)
    RelativeLayout rlForget;
    @Bind(R.id.setting_commonly_device)
    RelativeLayout rlCommonlyDevice;
    @Bind(R.id.switch_btn_gesture)
    SwitchButton btnGesture;

    private CommonDialog forgetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_setting);

        ButterKnife.bind(this);
        initBack();
        btnGesture.setOnCheckedChangeListener(new HandLockCheckedListener(this));

    }

    /**
     * Shows or hides the reset and forget rows together. GONE also removes them from the layout,
     * so they leave no empty space.
     */
    void setGestureViewsVisible(boolean visible) {
        if (visible) {
            rlReset.setVisibility(View.VISIBLE);
            rlForget.setVisibility(View.VISIBLE);
        } else {
            rlReset.setVisibility(View.GONE);
            rlForget.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.setting_security_tips)
    void goSafetyTips() {
        SafetyTipsActivity.launch(this);
    }

    @OnClick(R.id.setting_security_reset)
    void goResetPassword() {
        SettingPswActivity.start(this);
    }

    @OnClick(R.id.setting_security_gesture_reset)
    void resetGesturePassword() {
        // Opens the lock screen with the mode string "change".
        LockActivity.start(this, "change");
    }

    /**
     * 设置常用设备
     */
    @OnClick(R.id.setting_commonly_device)
    void goCommonlyDevices() {
        GuardDevicesActivity.start(this);
    }

    @OnClick(R.id.setting_security_gesture_forget)
    void forgetGesturePassword() {
        showForgetDialog();
    }

    /**
     * Builds a new dialog on every tap and keeps only the latest in forgetDialog. The inflated
     * layout's root must be a TextView, or the cast fails. The confirm listener receives this
     * activity.
     */
    private void showForgetDialog() {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        textView.setText(getText(R.string.forget_handlock_tips));
        forgetDialog = new CommonDialog(this, new LogoutConfirmListener(this));
        forgetDialog.setContent(textView);
        forgetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 finishes the screen. Other codes and cancelled
        // results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    finish();
                    break;

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the toggle on leaving, so OpenGesture matches what the user last set.
        saveGestureState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshGestureState();
    }

    /**
     * Overwrites OpenGesture from HasGesture on every resume. For example, with HasGesture false,
     * a user who checks the switch and leaves gets OpenGesture true in onPause. On return the
     * switch is unchecked again and OpenGesture is set back to false.
     */
    private void refreshGestureState() {
        boolean hasGesture = PreferenceStore.getInstance().getBoolean("HasGesture");
        if (hasGesture) {
            btnGesture.setChecked(true);
            PreferenceStore.getInstance().putBoolean("OpenGesture", true);
        } else {
            btnGesture.setChecked(false);
            PreferenceStore.getInstance().putBoolean("OpenGesture", false);
        }
    }

    private void saveGestureState() {
        PreferenceStore.getInstance().putBoolean("OpenGesture", btnGesture.isChecked());
    }
}
