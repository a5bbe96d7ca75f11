package com.belrebex.mail.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.setting.AccountSettingActivity;
import com.belrebex.qoffice.widget.switchbutton.SwitchButton;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Per-account mail settings, stored in each account's own database. */
@RunWith(RobolectricTestRunner.class)
public class MailSettingsStoreTest {

    @Test
    public void eachStoreKeepsItsOwnAccountsSettings() {
        MailSettingsStore first = new MailSettingsStore(new Account());
        MailSettingsStore second = new MailSettingsStore(new Account());

        first.setLoadMode(3);
        second.setLoadMode(0);

        assertEquals(3, first.getLoadMode());
        assertEquals(0, second.getLoadMode());
    }

    @Test
    public void turningTheReplyingSwitchOffIsStored() {
        Account account = new Account();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class);
        intent.putExtra("Account", account);
        AccountSettingActivity screen = Robolectric.buildActivity(AccountSettingActivity.class, intent).setup().get();

        ((SwitchButton) screen.findViewById(R.id.replying_swbt)).setChecked(false);

        assertFalse(new MailSettingsStore(account).isReplying());
    }
}
