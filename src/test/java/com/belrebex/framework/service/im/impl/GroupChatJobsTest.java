/*
 * Starts the local protocol server and the app, then signs in. The account's groups arrive after
 * login through background work, so the test polls for them. It then makes a group, renames it and
 * kicks a member, waiting on each Answer before it reads the group manager and the member list
 * again.
 */
package com.belrebex.framework.service.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.contacts.impl.GroupSearchManager;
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
 * user's groups arrive with the login and are found by search, and a group made through the app
 * holds the name given (and a new one) and the members chosen, less one kicked by uid.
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
        // Up to 100 rounds of 100 ms; each round also runs one second of main-looper work before
        // checking the groups again.
        for (int i = 0; i < 100 && groups.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            groups = ServiceManager.getInstance().getGroupManager().getGroups();
        }
        assertEquals(1, groups.size());
        assertEquals(5001L, groups.get(0).cid);
        // Searching All finds the same single group, so search sees the groups the login brought.
        assertEquals(5001L, new GroupSearchManager().searchGroupItems("All", 6).get(0).group.cid);

        IConversationManager conversations = ServiceManager.getInstance().getConversationManager();
        UserInfo bob = new UserInfo();
        bob.setUserId("1002");
        bob.setUserName("Bob Wu");
        ArrayList<UserInfo> chosen = new ArrayList<>();
        chosen.add(bob);
        Answer<String> made = new Answer<>();
        conversations.createConversation(chosen, "Project X", false, made);
        String id = made.await();
        // createConversation answers with the new group's id as a string, and the group manager
        // takes it as a long.
        long gid = Long.parseLong(id);
        assertEquals(2, conversations.getConversation(id).getConversationType());
        assertEquals("Project X", ServiceManager.getInstance().getGroupManager().getGroup(gid).name);
        assertEquals("[1001, 1002]", memberIds(conversations, id));

        Answer<Void> renamed = new Answer<>();
        conversations.changeTitle(gid, "Project Y", renamed);
        renamed.await();
        assertEquals("Project Y", ServiceManager.getInstance().getGroupManager().getGroup(gid).name);

        // a member is kicked by the uid that the member list passes
        Answer<Void> kicked = new Answer<>();
        conversations.kickoutMember(gid, "1002", "Bob Wu", kicked);
        kicked.await();
        // Only 1002 leaves; 1001 stays in the group.
        assertEquals("[1001]", memberIds(conversations, id));
    }

    /**
     * A TreeSet sorts the uids, so the compared string does not depend on the order getMembers
     * returns them in.
     */
    private static String memberIds(IConversationManager conversations, String id) throws Exception {
        Answer<List<GroupMemberVo>> members = new Answer<>();
        conversations.getMembers(id, members);
        TreeSet<String> uids = new TreeSet<>();
        for (GroupMemberVo member : members.await()) {
            uids.add(member.uid);
        }
        return uids.toString();
    }
}
