package com.belrebex.qoffice.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.belrebex.qoffice.biz.setting.activity.GuardDevicesActivity;
import com.belrebex.qoffice.util.AppHelper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Guard devices: a login that passed the check code of a new device saves the account as the remember box asked;
 * the trusted devices screen without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardDevicesLoginTest {

    @Test
    public void aRememberedLoginAfterOneWithoutRemembersThePassword() throws Exception {
        // an earlier login without "remember password" left the account with an empty password
        HashMap<String, String> saved = new HashMap<>();
        saved.put("13800000001", "");
        AppHelper.saveRememberedAccount(saved);

        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        GuardDevicesCheckCodeActivity.start(login, "13800000001", "secret1", true);
        GuardDevicesCheckCodeActivity guard = Robolectric.buildActivity(GuardDevicesCheckCodeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        new VerifiedDeviceLoginCallback(new LoginDelayRunnable(new GuardLoginCallback(guard, guard)), guard).onLoginSuccess(null);

        assertEquals("secret1", AppHelper.loadRememberedAccount().get("13800000001"));
    }

    /** The trusted devices screen opened without a network shows no loading dialog that nothing would hide. */
    @Test
    public void theDevicesScreenWithoutNetworkLeavesNoLoadingDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(GuardDevicesActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && dialog.isShowing());
    }
}
