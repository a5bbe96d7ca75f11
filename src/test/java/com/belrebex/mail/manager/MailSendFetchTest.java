package com.belrebex.mail.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belrebex.mail.Account;
import com.belrebex.mail.activity.MessageReference;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.compose.BodyFormat;
import com.belrebex.mail.compose.MessageBuilder;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.store.Folder2;
import com.belrebex.mail.vo.Identity;
import com.belrebex.uban.R;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.internet.MimeMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A mail written with MessageBuilder goes out through MailManager.sendMessage to a GreenMail server on loopback
 * and comes back into the local inbox through the app's inbox pull; a draft is kept from the compose screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSendFetchTest {
    private final GreenMail greenMail = new GreenMail(new ServerSetup[]{
            ServerSetupTest.SMTP.dynamicPort(), ServerSetupTest.IMAP.dynamicPort()});

    @Before
    public void startServer() {
        greenMail.start();
        greenMail.setUser("bob@example.com", "bob", "secret");
    }

    @After
    public void stopServer() {
        greenMail.stop();
    }

    @Test
    public void sentMailIsFetchedIntoTheInbox() throws Exception {
        Account account = new Account();
        account.setEmail("bob@example.com");
        account.setStoreUri("imap://bob:secret@127.0.0.1:" + greenMail.getImap().getPort());
        account.setTransportUri("smtp://bob:secret@127.0.0.1:" + greenMail.getSmtp().getPort());
        MailUtils.setDefaultFolderNames(account);
        MailManager manager = MailManager.getInstance();
        manager.addAccount(account);
        assertTrue(manager.checkIncomingSettings(account));
        Identity identity = new Identity();
        identity.setEmail("bob@example.com");
        identity.setName("Bob");
        MimeMessage message = new MessageBuilder(RuntimeEnvironment.getApplication())
                .setIdentity(identity)
                .setTo(new Address[]{new Address("bob@example.com", "Bob")})
                .setSubject("Quarterly figures")
                .setText("See you at ten.")
                .setMessageFormat(BodyFormat.TEXT)
                .build();

        assertTrue(manager.sendMessage(account, message, Collections.<String>emptyList(), "Outbox"));
        assertTrue(greenMail.waitForIncomingEmail(5000, 1));

        new InboxPullTask(MailPullScheduler.getInstance()).fetchInbox();
        Folder2 inbox = account.getLocalStore().getLocalFolder(account.getInboxFolderName());
        inbox.open(Folder.OPEN_MODE_RW);
        List<MailMessage> messages = inbox.listMessages(null);
        assertEquals(1, messages.size());
        assertEquals("Quarterly figures", messages.get(0).getSubject());
        assertEquals("bob@example.com", messages.get(0).getFrom()[0].getAddress());
        Folder2 sent = account.getLocalStore().getLocalFolder(account.getSentFolderName());
        sent.open(Folder.OPEN_MODE_RW);
        assertEquals(1, sent.getMessageCount());
    }

    /** A draft opened from the drafts, changed and kept again, stays one draft that has the change. */
    @Test
    public void aDraftKeptAgainReplacesTheOneOpened() throws Exception {
        Account account = new Account();
        account.setEmail("bob@example.com");
        account.setStoreUri("imap://bob:secret@127.0.0.1:" + greenMail.getImap().getPort());
        account.setTransportUri("smtp://bob:secret@127.0.0.1:" + greenMail.getSmtp().getPort());
        MailUtils.setDefaultFolderNames(account);
        Identity identity = new Identity();
        identity.setEmail("bob@example.com");
        MimeMessage message = new MessageBuilder(RuntimeEnvironment.getApplication())
                .setIdentity(identity)
                .setTo(new Address[]{new Address("ann@example.com", "Ann")})
                .setSubject("Plan")
                .setText("First lines.")
                .setMessageFormat(BodyFormat.TEXT)
                .build();
        MailManager.getInstance().saveDraftMessage(account, message, -1L);
        Folder2 drafts = account.getLocalStore().getLocalFolder(account.getDraftsFolderName());
        drafts.open(Folder.OPEN_MODE_RW);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MailWriteActivity.startWithReference(caller, account, new MessageReference(account.getUuid(),
                account.getDraftsFolderName(), drafts.getLatestMessage().getUid(), Flag.DRAFT));
        Activity write = Robolectric.buildActivity(MailWriteActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        ((EditText) write.findViewById(R.id.et_subject)).setText("Plan v2");
        write.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        for (int i = 0; i < 100 && (drafts.getLatestMessage() == null
                || !"Plan v2".equals(drafts.getLatestMessage().getSubject())); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        assertEquals(1, drafts.getMessageCount());
        assertEquals("Plan v2", drafts.getLatestMessage().getSubject());
    }
}
