/*
 * Checks that finishing a login through the new-device check code screen saves the password when
 * the remember flag is set, even though the saved accounts already hold this number with an empty
 * password.
 */
package com.belrebex.qoffice.biz.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belrebex.qoffice.util.AppHelper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A login that passed the check code of a new device saves the account as the remember box asked. */
@RunWith(RobolectricTestRunner.class)
public class GuardDevicesLoginTest {

    @Test
    public void aRememberedLoginAfterOneWithoutRemembersThePassword() throws Exception {
        // an earlier login without "remember password" left the account with an empty password
        HashMap<String, String> saved = new HashMap<>();
        saved.put("13800000001", "");
        AppHelper.saveRememberedAccount(saved);

        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the plain activity; the guard screen is then built from
        // that intent, so it carries the number, the password and the remember flag.
        GuardDevicesCheckCodeActivity.start(login, "13800000001", "secret1", true);
        GuardDevicesCheckCodeActivity guard = Robolectric.buildActivity(GuardDevicesCheckCodeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Calls the success end of the callback chain directly, with a null result, so the save
        // path runs without any server.
        new VerifiedDeviceLoginCallback(new LoginDelayRunnable(new GuardLoginCallback(guard, guard)), guard).onLoginSuccess(null);

        assertEquals("secret1", AppHelper.loadRememberedAccount().get("13800000001"));
    }
}
