package com.belrebex.mail.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belrebex.mail.Account;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.uban.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A mail account from the mail login screen: added once, and a re-login keeps it once with the new password. */
@RunWith(RobolectricTestRunner.class)
public class MailLoginTest {

    private static void logIn(Activity caller, int type, String password) throws Exception {
        MailLoginActivity.start(caller, "ann@qq.com", type);
        Activity login = Robolectric.buildActivity(MailLoginActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnRight).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void anAccountIsListedOnce() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        logIn(caller, MailLoginActivity.TYPE_BIND, "first");
        logIn(caller, MailLoginActivity.TYPE_CUSTOM, "second");

        List<Account> accounts = MailManager.getInstance().getAccounts();
        assertEquals(1, accounts.size());
        assertEquals("imap+ssl://ann%40qq.com:second@imap.qq.com:993", accounts.get(0).getStoreUri());
    }
}
