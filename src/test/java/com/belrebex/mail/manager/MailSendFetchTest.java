package com.belrebex.mail.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrebex.mail.Account;
import com.belrebex.mail.compose.BodyFormat;
import com.belrebex.mail.compose.MessageBuilder;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.mail.provider2.MailUtils;
import com.belrebex.mail.store.Folder2;
import com.belrebex.mail.vo.Identity;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.internet.MimeMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * A mail written with MessageBuilder goes out through MailManager.sendMessage to a GreenMail server on loopback
 * and comes back into the local inbox through the app's inbox pull.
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
}
