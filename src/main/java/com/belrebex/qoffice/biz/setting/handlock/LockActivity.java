/*
 * Shows a lock screen that checks a drawn gesture against the pattern saved under "lock_key", then
 * acts on the "fromWhere" extra. onCreate loads the saved pattern and picks the buttons and title
 * for the caller. onPatternDetected compares each drawn pattern, calls handleUnlockSuccess on a
 * match, and counts misses in a static counter that opens a notice dialog at five. resetAndLogout
 * clears the stored gesture, sends the user to MainActivity with logout extras, and logs the
 * account out.
 */
package com.belrebex.qoffice.biz.setting.handlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.NoticeDialog;
import com.belrebex.uban.R;

import java.util.List;

public class LockActivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener {

    private LockPatternView lockPatternView;
    private TextView handlockTitle;
    private Button operationButton;
    private Button cancelButton;
    private AvatarImageView headImage;

    private List<LockPatternView.Cell> pattern;

    String fromWhere;

    /**
     * Static, so the count survives across instances of this screen within the process; it is
     * reset only on success for "loading", "close" or "change".
     */
    static int failCount = 0;

    private CommonDialog dialog;


    /**
     * The fromWhere value must be non-null, because onCreate and handleUnlockSuccess call equals
     * on it directly.
     */
    public static void start(Activity activity, String fromWhere) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String lockKey = PreferenceStore.getInstance().getString("lock_key");
        // With no saved pattern there is nothing to check, so the screen closes before any layout
        // is set.
        if (lockKey != null && !lockKey.equals("")) {
            pattern = LockPatternView.stringToPattern(lockKey);
        } else {
            finish();
            return;
        }

        setContentView(R.layout.activity_lock);

        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
        handlockTitle = (TextView) findViewById(R.id.handlock_title);
        operationButton = (Button) findViewById(R.id.operation);
        cancelButton = (Button) findViewById(R.id.cancel);
        headImage = (AvatarImageView) findViewById(R.id.head_image);

        headImage.setAvatar(AccountManager.getInstance().getName(), AccountManager.getInstance().getUserId());

        operationButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        lockPatternView.setOnPatternListener(this);

        fromWhere = getIntent().getStringExtra("fromWhere");

        // For "change" and "close" the operation button is hidden and Cancel is shown instead.
        if (fromWhere.equals("change") || fromWhere.equals("close")) {
            operationButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (fromWhere.equals("change")) {
            handlockTitle.setText(getText(R.string.input_old_password));
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> list) {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> list) {
        // List equality compares the cells in order, so the same cells drawn in a different order
        // do not match.
        if (list.equals(pattern)) {
            handleUnlockSuccess();
        } else {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // The shown count is 4 minus the misses before this one. The first miss shows 4 and
            // the fifth shows 0.
            handlockTitle.setText(getString(R.string.lockpattern_error) + (4 - failCount) + "次以后将重新登录");
            handlockTitle.setTextColor(getResources().getColor(R.color.hand_lock_tips));
            failCount++;
            // On the fifth miss failCount becomes 5 and a non-cancelable notice dialog opens; any
            // further miss opens another one.
            if (failCount >= 5) {
                dialog = new NoticeDialog(this, new CloseOrHandLockListener(this));
                dialog.setContent(getString(R.string.too_many_error_counts));
                dialog.show();
                dialog.setCancelable(false);
            }
        }
    }

    void resetAndLogout(String fromWhere) {
        // The stored pattern is cleared to empty, so a later onCreate finishes at once instead of
        // asking for a gesture.
        PreferenceStore.getInstance().putString("lock_key", "");
        PreferenceStore.getInstance().putBoolean("HasGesture", false);
        // 跳转登录界面 退出登录账号
        String phone = AccountManager.getInstance().getPhone();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task before the
        // logout extras reach it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogout", true);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("phone", phone);
        startActivity(intent);

        AccountManager.getInstance().logout();
        finish();

    }


    public void handleUnlockSuccess() {
        if (fromWhere.equals("loading")) {
            failCount = 0;
            finish();
        } else if (fromWhere.equals("close")) {
            // Unlocking from "close" turns the gesture off by clearing both the key and the
            // HasGesture flag.
            PreferenceStore.getInstance().putString("lock_key", "");
            PreferenceStore.getInstance().putBoolean("HasGesture", false);
            failCount = 0;
            finish();
        } else if (fromWhere.equals("change")) {
            // Opens the setup screen so a new pattern can be drawn after the old one was verified.
            startActivity(new Intent(this, LockSetupActivity.class));
            failCount = 0;
            finish();
        } else {
            // Any other fromWhere value finishes without resetting failCount.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operation:
                dialog = new CommonDialog(v.getContext(), new HandLockListener(this));
                dialog.setContent(getString(R.string.logout_reset_handlock));
                dialog.show();
                dialog.setCancelable(false);
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is answered without calling the superclass, which skips the default Back
            // handling; the screen is left by unlocking, Cancel, or the logout dialogs.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
