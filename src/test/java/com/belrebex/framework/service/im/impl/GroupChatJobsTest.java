package com.belrebex.framework.service.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.framework.vo.im.GroupMemberVo;
import com.belrebex.framework.vo.im.GroupVo;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Group chats through the app signed in from its start against the protocol stand-in: the
 * user's groups arrive with the login, and a group made through the app holds the members chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void groupsArriveAtLoginAndAGroupMadeHoldsItsMembers() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));

        List<GroupVo> groups = new ArrayList<>();
        for (int i = 0; i < 100 && groups.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            groups = ServiceManager.getInstance().getGroupManager().getGroups();
        }
        assertEquals(1, groups.size());
        assertEquals(5001L, groups.get(0).cid);

        IConversationManager conversations = ServiceManager.getInstance().getConversationManager();
        UserInfo bob = new UserInfo();
        bob.setUserId("1002");
        bob.setUserName("Bob Wu");
        ArrayList<UserInfo> chosen = new ArrayList<>();
        chosen.add(bob);
        Answer<String> made = new Answer<>();
        conversations.createConversation(chosen, null, false, made);
        String id = made.await();
        assertEquals(2, conversations.getConversation(id).getConversationType());

        Answer<List<GroupMemberVo>> members = new Answer<>();
        conversations.getMembers(id, members);
        TreeSet<String> uids = new TreeSet<>();
        for (GroupMemberVo member : members.await()) {
            uids.add(member.uid);
        }
        assertEquals("[1001, 1002]", uids.toString());
    }
}
