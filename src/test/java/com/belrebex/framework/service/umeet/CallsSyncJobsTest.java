package com.belrebex.framework.service.umeet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.aace.IntHolder;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.callrecord.CallRecord;
import com.belrebex.callrecord.CallRecordService;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.friend.Model.ContactsMatchedVo;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.vo.umeeting.PhoneRecordVo;
import com.belrebex.login.LoginClient;
import com.belrebex.meeting.protocol.UserInfo;
import com.belrebex.offlinemsg.OfflineMsgClient;
import com.belrebex.qoffice.AppStart;
import com.belrebex.qoffice.biz.contacts.addressbook.Contacts;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;
import com.belrebex.stubserver.StubServerTest;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the app signed in from its start takes from the protocol stand-in: the messages and calls of the time it was
 * away, each once, the users among the phone contacts, and the SMS invitation it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsSyncJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void awayMessagesAndCallsComeOnceAndPhoneContactsMatch() throws Exception {
        server = AppStart.startProtocolStandIn();
        SyncMessage text = new SyncMessage();
        text.setType(1);
        text.setMessage("while you were away".getBytes());
        try (Socket bob = new Socket("127.0.0.1", server.getPort())) {
            StubServerTest.call(bob, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000002", Md5Util.md5("secret2"), "1.0.0", null, false, 0));
            StubServerTest.call(bob, "SingleChat", "sendMsg", SingleChatSender.buildSendMsg("1001", 1, PackBuffer.pack(text), false));
        }
        // two calls logged by the user's other device, neither of them a meeting
        try (Socket device = new Socket("127.0.0.1", server.getPort())) {
            StubServerTest.call(device, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000001", Md5Util.md5("secret1"), "1.0.0", null, false, 0));
            for (String other : new String[] {"13800000002", "13800000003"}) {
                CallRecord call = new CallRecord();
                call.setPromoterUid("1001");
                call.setStartTime(System.currentTimeMillis() / 1000);
                call.setMeetingUser(new ArrayList<UserInfo>());
                for (String mobile : new String[] {"13800000001", other}) {
                    UserInfo user = new UserInfo();
                    user.setMobile(mobile);
                    call.getMeetingUser().add(user);
                }
                StubServerTest.call(device, "UserCallRecord", "addCallRecord", CallRecordService.packAddCallRecord("1001", 1, call));
            }
        }
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));

        IConversation fromBob = null;
        List<PhoneRecordVo> calls = new ArrayList<>();
        for (int i = 0; i < 100 && (fromBob == null || calls.size() < 2); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            fromBob = ServiceManager.getInstance().getConversationManager().getConversation("1002");
            Answer<List<PhoneRecordVo>> all = new Answer<>();
            ServiceManager.getInstance().getPhoneRecordManager().getAllRecord(all);
            calls = all.await();
        }
        assertEquals("while you were away", fromBob.getLastMessage().content);
        assertEquals(2, calls.size());
        IntHolder left = new IntHolder();
        assertEquals(0, OfflineMsgClient.getInstance().getOfflineMsgCount(left));
        assertEquals(0, left.getValue());

        Answer<List<ContactsMatchedVo>> matched = new Answer<>();
        ServiceManager.getInstance().getFriendManager().matchContactsAndSyncToServer(
                Collections.singletonList(new Contacts("Bob", "+86 138-0000-0002")), matched, true);
        assertEquals("1002", matched.await().get(0).getUid());

        Answer<Void> invited = new Answer<>();
        ServiceManager.getInstance().getContactManager().sendInstallSms(1, "Example Trading Co.", "13800000003", invited);
        invited.await();
    }
}
