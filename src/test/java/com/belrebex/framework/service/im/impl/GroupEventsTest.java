/*
 * Signs the app in through AppStart against a StubServer, then opens a raw socket as a second user
 * who sends a group message. That message's body is a packed SyncMessage, which itself wraps a
 * packed GroupDetail with only the sender filled in. The test then polls the conversation manager
 * until conversation 5001 has a last message, and checks the text rendered for it. Every wait
 * sleeps and then idles the Robolectric main looper, so work the app posts there can run. The
 * server is started inside the test and stopped in the @After method.
 */
package com.belrebex.framework.service.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.a.group.callback.GroupChatRequest;
import com.belrebex.a.group2.GroupDetail;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.model.SyncMessage;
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
 * Group events pushed to the app signed in from its start against the protocol stand-in: a
 * member-added event whose member lists are empty still becomes the group's last message.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEventsTest {

    /**
     * Assigned inside the test and read by stopServer after it, so one server lives exactly as
     * long as one test.
     */
    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void aMemberAddedEventWithNoNamesReachesTheGroup() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
        // Waits up to 100 rounds of a 100 ms sleep plus one second of looper time for the group
        // list to load after sign-in. It stops early once any group is known, so the event sent
        // below has a group to land in. Nothing is asserted if the list stays empty.
        for (int i = 0; i < 100 && ServiceManager.getInstance().getGroupManager().getGroups().isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        // a group event (type 3) telling that Bob added members, with both member lists empty
        GroupDetail added = new GroupDetail();
        // Only the sender's id and name are set; the member lists are left untouched, which is the
        // empty case this test covers.
        added.setUserId("1002");
        added.setUserName("Bob Wu");
        SyncMessage event = new SyncMessage();
        event.setType(64);
        event.setMessage(PackBuffer.pack(added));
        // The second user logs in on its own connection before sendMsg, so that call is made as
        // that user; try-with-resources closes the socket once both calls return.
        try (Socket bob = new Socket("127.0.0.1", server.getPort())) {
            StubServerTest.call(bob, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000002", Md5Util.md5("secret2"), "1.0.0", null, false, 0));
            StubServerTest.call(bob, "GroupChat", "sendMsg", GroupChatRequest.buildSendMsg(5001L, 3, PackBuffer.pack(event), false));
        }
        IConversation group = null;
        // Polls the conversation by the group id as a string, until it exists and has a last
        // message, with the same 100 × (100 ms + 1 s looper) budget as above.
        for (int i = 0; i < 100 && (group == null || group.getLastMessage() == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            group = ServiceManager.getInstance().getConversationManager().getConversation("5001");
        }
        assertNotNull(group);
        // The expected text starts with the userName set on the GroupDetail, which shows the event
        // was rendered even though it names no members.
        assertEquals("Bob Wu邀请加入了群聊", group.getLastMessage().content);
    }
}
