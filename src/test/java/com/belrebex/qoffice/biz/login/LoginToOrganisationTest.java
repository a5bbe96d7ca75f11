package com.belrebex.qoffice.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.impl.DepartmentSearchManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.login.LoginClient;
import com.belrebex.qoffice.AppStart;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;
import com.belrebex.stubserver.StubServerTest;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app from its start against the protocol stand-in: the login screen, the main screen with the organisation, its
 * departments and people found by search, a message from another user's connection in the message list, and a
 * remembered password at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginToOrganisationTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void seedUserLogsInAndSeesTheOrganisation() throws Exception {
        server = AppStart.startProtocolStandIn();

        Activity main = AppStart.signIn(AppStart.startApp(), "13800000001", "secret1");
        assertNotNull("no screen after login", main);
        List<String> texts = null;
        // The organisation name arrives after login. This polls up to 100 times, 100 ms apart
        // (about 10 seconds), running the main looper and reading the shown texts each time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            texts = AppStart.shownTexts(main);
            if (texts.toString().contains("Example Trading Co.")) {
                break;
            }
        }
        assertTrue(texts.toString(), texts.toString().contains("Example Trading Co."));

        // the organisation's departments, arrived after the search indexes opened at login, are found by name
        List<ContactSearchResult> departments = Collections.emptyList();
        // The search index fills after the departments arrive, so this retries for up to about 5
        // seconds. It searches organisation 1 for "Sales", with at most 10 results.
        for (int i = 0; i < 50 && departments.isEmpty(); i++) {
            Thread.sleep(100);
            departments = new DepartmentSearchManager().searchDeptItems(Collections.singletonList(1L), "Sales", 10);
        }
        assertEquals(1, departments.size());
        assertEquals("Sales", departments.get(0).branch.name);
        // and the people picker's search gives a colleague as the person it picks
        Answer<List<ContactSearchResult>> found = new Answer<>();
        // Results come through the callback, and await() blocks until they are answered. The
        // colleague is the second result.
        ServiceManager.getInstance().getSearchManager().searchFromSelect("Cai", true, false, false, false, false, found);
        assertEquals(1003L, found.await().get(1).userVo.uid);

        // another user, on a connection of their own, writes to the one signed in as the app's chat does (a packed
        // text SyncMessage): it reaches the message list
        SyncMessage text = new SyncMessage();
        text.setType(1);
        text.setUserName("Bob Wu");
        text.setMessage("hello from Bob".getBytes());
        try (Socket b = new Socket("127.0.0.1", server.getPort())) {
            // The second user logs in on a socket of their own, then writes to "1001", the user
            // signed in on the app.
            StubServerTest.call(b, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000002", Md5Util.md5("secret2"), "1.0.0", null, false, 0));
            StubServerTest.call(b, "SingleChat", "sendMsg", SingleChatSender.buildSendMsg("1001", 1, PackBuffer.pack(text), false));
        }
        // The message tab is opened before polling, so the message list is the one shown.
        main.findViewById(R.id.tab_message).performClick();
        for (int i = 0; i < 100 && !texts.toString().contains("hello from Bob"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            texts = AppStart.shownTexts(main);
        }
        assertTrue(texts.toString(), texts.toString().contains("hello from Bob"));

        // signed out, she signs in again with "remember password": the next start fills the saved password and signs in
        AccountManager.getInstance().logout();
        Activity login = AppStart.startApp();
        ((CheckBox) login.findViewById(R.id.remember_passwd)).setChecked(true);
        ((EditText) login.findViewById(R.id.tvPasswd)).setText("secret1");
        login.findViewById(R.id.ib_submit).performClick();
        assertNotNull("no screen after a login with remember", nextScreen(login));
        AccountManager.getInstance().logout();
        Activity remembered = AppStart.startApp();
        // Nothing is typed this time, so the submit succeeds only if the remembered password was
        // filled in.
        remembered.findViewById(R.id.ib_submit).performClick();
        assertNotNull("no screen after a login with the remembered password", nextScreen(remembered));
    }

    /**
     * Returns null when no activity starts within about 10 seconds; the callers' assertNotNull
     * reports it.
     */
    private static Intent nextScreen(Activity screen) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }
}
