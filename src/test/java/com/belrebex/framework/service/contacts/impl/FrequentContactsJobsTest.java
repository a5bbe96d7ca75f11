package com.belrebex.framework.service.contacts.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.frequentcontacts.FrequentContactsClient;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.IFrequentContactsManager;
import com.belrebex.login.LoginClient;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;
import com.belrebex.stubserver.StubServerTest;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Frequent contacts of the app signed in from its start against the protocol stand-in: a contact
 * added stays through the sync that follows a contacts load, and one removed on another device
 * leaves the list at the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequentContactsJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void aContactRemovedOnAnotherDeviceLeavesAtTheNextSync() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
        IFrequentContactsManager frequent = ServiceManager.getInstance().getFrequentContactsManager();

        // Bob is added once the organisation's people are stored
        ArrayList<String> bob = new ArrayList<>();
        bob.add("1002");
        // At most 100 rounds of about 100 ms. The contact is added only once the department search
        // finds "Sales", and the loop ends as soon as isFrequent turns true.
        for (int i = 0; i < 100 && !frequent.isFrequent("1002"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (new DepartmentSearchManager().searchDeptItems(Collections.singletonList(1L), "Sales", 10).size() > 0) {
                Answer<Void> added = new Answer<>();
                frequent.addFrequentContacts(bob, added);
                added.await();
            }
        }
        assertTrue(frequent.isFrequent("1002"));

        // the sync run after each contacts load keeps him
        Answer<Void> synced = new Answer<>();
        frequent.syncFrequentContacts(true, synced);
        synced.await();
        settle();
        assertTrue(frequent.isFrequent("1002"));

        // the same user removes him on another device
        try (Socket other = new Socket("127.0.0.1", server.getPort())) {
            // Signs this second connection in first, so the delete that follows runs for the same
            // account.
            StubServerTest.call(other, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000001", Md5Util.md5("secret1"), "1.0.0", null, false, 0));
            StubServerTest.call(other, "FrequentContacts", "delFrequentContacts", FrequentContactsClient.encodeContactId("1002"));
        }
        Answer<Void> again = new Answer<>();
        frequent.syncFrequentContacts(false, again);
        again.await();
        // Up to 50 settles, about 5 seconds, for the sync's background save to drop the contact.
        for (int i = 0; i < 50 && frequent.isFrequent("1002"); i++) {
            settle();
        }
        assertFalse(frequent.isFrequent("1002"));
    }

    /** Gives the background save of a sync time to finish. */
    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
