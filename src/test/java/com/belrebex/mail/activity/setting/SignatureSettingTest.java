/*
 * Adds one account with its own signature, switches the settings store to one signature for all
 * accounts, opens SignatureSetting and presses back, which is when the screen saves what it shows.
 * The account's own signature must come out unchanged.
 */
package com.belrebex.mail.activity.setting;

import static org.junit.Assert.assertEquals;

import com.belrebex.mail.Account;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signature screen saves what it shows when the user leaves it. */
@RunWith(RobolectricTestRunner.class)
public class SignatureSettingTest {

    @Test
    public void leavingInSharedModeKeepsEachAccountsOwnSignature() {
        Account account = new Account();
        account.setEmail("ann@example.com");
        account.setSignature("Ann, Sales");
        MailManager.getInstance().addAccount(account);
        // Set before the activity is built, so the screen starts up already in shared mode.
        MailSettingsStore.setSignatureForAll(true);

        SignatureSetting screen = Robolectric.buildActivity(SignatureSetting.class).setup().get();
        // Nothing is edited; back alone triggers the save, so any value the screen writes over the
        // account's signature shows up in the assertion.
        screen.onBackPressed();

        assertEquals("Ann, Sales", MailManager.getInstance().getAccounts().get(0).getSignature(false));
    }
}
