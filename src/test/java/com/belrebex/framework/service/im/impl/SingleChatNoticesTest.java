package com.belrebex.framework.service.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.a.group.FriendCenterClient;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.login.LoginClient;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stubserver.StubServer;
import com.belrebex.stubserver.StubServerTest;

import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Notices to the app signed in from its start against the protocol stand-in: the approval notices kept for the user
 * fill the approvals conversation at login, and a friend request made while the user is signed in arrives at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatNoticesTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void approvalsArriveAtLoginAndAFriendRequestAtOnce() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
        IConversation approvals = null;
        // Notices arrive after login returns. The loop polls until both approvals are unread, up
        // to 100 times, 100 ms apart.
        for (int i = 0; i < 100 && (approvals == null || approvals.getUnreadCount() < 2); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            approvals = ServiceManager.getInstance().getConversationManager().getConversation(IConversation.APPROVE_CID);
        }
        assertEquals(2, approvals.getUnreadCount());

        try (Socket b = new Socket("127.0.0.1", server.getPort())) {
            // The password is sent as its MD5 hash.
            StubServerTest.call(b, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000002", Md5Util.md5("secret2"), "1.0.0", null, false, 0));
            StubServerTest.call(b, "FriendCenter", "addFriend", FriendCenterClient.packAddFriend("1001", "13800000001", "13800000002", "Bob Wu", "1", "hello Ann"));
        }
        // The request is pushed to the signed-in app. The loop polls the friend-request table
        // until a row for uid 1002 appears.
        for (int i = 0; i < 100 && DatabaseManager.getInstance().getDbFriendReqManager().selectByUid("1002") == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("hello Ann", DatabaseManager.getInstance().getDbFriendReqManager().selectByUid("1002").getContent_new());
    }
}
