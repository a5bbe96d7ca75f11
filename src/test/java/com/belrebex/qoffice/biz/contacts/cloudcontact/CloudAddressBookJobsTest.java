/*
 * Signs the app in, stores one contact in the cloud through the phone contacts manager, and waits
 * for it to be saved. It then opens CloudAddressBookActivity and polls until the screen has loaded
 * its contacts. Finally it checks that exactly that one contact is listed and that the confirm
 * button is visible.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.vo.contacts.CloudContactVo;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The cloud address book, signed in from the app's start against the protocol stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudAddressBookJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void contactsBackedUpInTheCloudCanBeSavedToThePhone() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
        CloudContactVo ann = new CloudContactVo();
        ann.contactId = 7;
        ann.name = "Ann Lee";
        ann.number = Arrays.asList("13100000007");
        Answer<Void> saved = new Answer<>();
        // Awaited, so the contact is stored before the screen asks for it.
        ServiceManager.getInstance().getPhoneContactsManager().setUserPhoneData(Arrays.asList(ann), saved);
        saved.await();

        CloudAddressBookActivity book = Robolectric.buildActivity(CloudAddressBookActivity.class).setup().get();
        // Up to 500 rounds of a looper idle plus a 20 ms sleep, about ten seconds, ending as soon
        // as allContacts has anything in it.
        for (int i = 0; i < 500 && book.allContacts.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, book.allContacts.size());
        // With one contact loaded, the button for saving to the phone is shown.
        assertEquals(View.VISIBLE, book.confirmButton.getVisibility());
    }
}
