/*
 * Two MailSettingsStore instances, each built on its own new Account, are given different load
 * modes and must each read back their own value.
 */
package com.belrebex.mail.manager;

import static org.junit.Assert.assertEquals;

import com.belrebex.mail.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Per-account mail settings, stored in each account's own database. */
@RunWith(RobolectricTestRunner.class)
public class MailSettingsStoreTest {

    @Test
    public void eachStoreKeepsItsOwnAccountsSettings() {
        MailSettingsStore first = new MailSettingsStore(new Account());
        MailSettingsStore second = new MailSettingsStore(new Account());

        // Two distinct values, 3 and 0, so if the stores shared backing storage the second write
        // would show through the first store and one assertion would fail.
        first.setLoadMode(3);
        second.setLoadMode(0);

        assertEquals(3, first.getLoadMode());
        assertEquals(0, second.getLoadMode());
    }
}
