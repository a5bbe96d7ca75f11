package com.belrebex.framework.service.im.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Parcel;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.common.JsonUtils;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.approve.model.ApproveVo;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.calendar.ScheduleVo;
import com.belrebex.framework.vo.im.MailMessageVo;
import com.belrebex.framework.vo.im.MailVo;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.framework.vo.youban.AnnouncementVo;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The conversation list as the app keeps it: single-chat pushes through PushSingleMessage into
 * the ConversationManager, stored in the signed-in user's database; the system conversations
 * under the fixed cids that the list screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationRulesTest {

    private ConversationManager manager;

    @Before
    public void signIn() {
        AccountManager.getInstance().setUserId("1001");
        // The managers and the open database are static, so each test starts from an empty table.
        DatabaseManager.getInstance().getConversationManager().deleteAll();
        storeWrites();
        manager = (ConversationManager) ServiceManager.getInstance().getConversationManager();
        manager.init();
    }

    private void receive(String from, long messageId, long sendTime, String text) {
        SyncMessage sync = new SyncMessage();
        sync.setType(MessageVo.TYPE_TXT);
        sync.setUserName("user" + from);
        sync.setMessage(text.getBytes());
        new PushSingleMessage().notifyMsg(from, 1, PackBuffer.pack(sync), false, messageId, sendTime);
        ShadowLooper.idleMainLooper();
    }

    private String order() {
        StringBuilder cids = new StringBuilder();
        for (IConversation conversation : manager.getConversations()) {
            cids.append(conversation.getCid()).append(':').append(conversation.getUnreadCount()).append(' ');
        }
        return cids.toString().trim();
    }

    /** Lets DatabaseManager's db-thread finish the writes posted so far. */
    private void storeWrites() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "db-thread".equals(thread.getName())) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    /** Each incoming message counts as unread and puts its conversation on top; entering clears it, and the store keeps it. */
    @Test
    public void anIncomingMessageCountsUnreadAndMovesUpUntilEntered() {
        receive("2001", 11L, 1000L, "hello");
        receive("2002", 12L, 2000L, "hi");
        assertEquals("2002:1 2001:1", order());

        receive("2001", 13L, 3000L, "again");
        assertEquals("2001:2 2002:1", order());
        assertEquals("again", manager.getConversation("2001").getLastMessage().content);

        manager.enter("2001", null, ConversationManager.TYPE_SINGLE);
        assertEquals("2001:0 2002:1", order());

        storeWrites();
        manager.init();
        assertEquals("2001:0 2002:1", order());
    }

    /** An updated copy of a loaded message, as the chat screen is handed one, stays in the list after its refresh. */
    @Test
    public void anUpdatedCopyOfALoadedMessageStaysInTheList() throws Exception {
        receive("2001", 11L, 1000L, "hello");
        storeWrites();
        ConversationImpl chat = (ConversationImpl) manager.getConversation("2001");
        chat.loadMessages();
        for (int i = 0; i < 100 && chat.mMsgList.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Parcel parcel = Parcel.obtain();
        chat.mMsgList.get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MessageVo copy = MessageVo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.content = "hello again";

        chat.refreshMessage(copy);
        ShadowLooper.idleMainLooper();
        assertEquals(11L, chat.mMsgList.get(0).messageId);
        assertEquals("hello again", chat.mMsgList.get(0).content);
    }

    /** A received mail message copied through a Parcel, as messages are handed between screens, keeps its mail. */
    @Test
    public void aParcelledCopyOfAMailMessageKeepsItsMail() throws Exception {
        MailVo mail = new MailVo();
        mail.setContent("Budget review at ten");
        mail.setSender("ann@example.com");
        SyncMessage sync = new SyncMessage();
        sync.setType(MessageVo.TYPE_NEW_MAIL);
        sync.setUserName("user2001");
        sync.setMessage("new mail".getBytes());
        sync.setExtdata(JsonUtils.toJson(mail).getBytes());
        new PushSingleMessage().notifyMsg("2001", 1, PackBuffer.pack(sync), false, 11L, 1000L);
        ShadowLooper.idleMainLooper();
        storeWrites();
        ConversationImpl chat = (ConversationImpl) manager.getConversation("2001");
        chat.loadMessages();
        for (int i = 0; i < 100 && chat.mMsgList.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Parcel parcel = Parcel.obtain();
        chat.mMsgList.get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MailMessageVo copy = MailMessageVo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(11L, copy.messageId);
        assertEquals("Budget review at ten", copy.mMailVo.getContent());
        assertEquals("ann@example.com", copy.mMailVo.getSender());
    }

    /** A message of a kind this version does not know, from a sender that packs no extdata, still arrives. */
    @Test
    public void aMessageOfAnUnknownKindWithoutExtdataArrives() {
        SyncMessage sync = new SyncMessage() {
            @Override
            public void packData(PackBuffer p) {
                // seqId, type and message only, as a three-field sender packs them
                p.writeByte((byte) 3);
                p.writeByte((byte) 2);
                p.writeLong(seqId);
                p.writeByte((byte) 2);
                p.writeInt(type);
                p.writeByte((byte) 8);
                p.writeBytes(message);
            }
        };
        sync.setType(99);
        sync.setMessage("from a newer version".getBytes());
        new PushSingleMessage().notifyMsg("2001", 1, PackBuffer.pack(sync), false, 11L, 1000L);
        ShadowLooper.idleMainLooper();
        assertEquals("2001:1", order());
    }

    /** A message in the conversation on screen is not counted; a pinned conversation stays above newer ones. */
    @Test
    public void theOpenConversationCountsNothingAndAPinnedOneStaysFirst() {
        ActivityManager.RunningTaskInfo onScreen = new ActivityManager.RunningTaskInfo();
        onScreen.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), "ChatActivity");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(onScreen));
        receive("2001", 11L, 1000L, "hello");
        manager.enter("2001", null, ConversationManager.TYPE_SINGLE);
        receive("2001", 12L, 2000L, "still here");
        manager.quit("2001");
        assertEquals("2001:0", order());

        manager.setSingleTop("2001", null, true);
        receive("2002", 13L, 3000L, "newer");
        assertEquals("2001:0 2002:1", order());
    }

    /** A chat opened from its screen keeps the name, draft and important mode that the screen hands over, across a reload. */
    @Test
    public void theChatScreensNameDraftAndModeAreKept() {
        manager.enter("2003", "Wang", ConversationManager.TYPE_SINGLE);
        manager.saveDraft("2003", ConversationManager.TYPE_SINGLE, "Wang", "see you");
        manager.saveState("2003", true);
        ShadowLooper.idleMainLooper();
        storeWrites();
        manager.init();

        IConversation chat = manager.getConversation("2003");
        assertEquals("Wang", chat.getName());
        assertEquals("see you", chat.getDraft());
        assertTrue(chat.isStateOpen());
    }

    /** Mail, announcement, schedule and approval updates land in the cids the list opens, with what it reads from the last message. */
    @Test
    public void systemUpdatesLandInTheFixedConversations() {
        MessageVo mail = new MessageVo();
        mail.type = MessageVo.TYPE_MAIL;
        mail.content = "Budget";
        mail.sendTime = 1000000L;
        manager.refreshMail(mail);
        manager.refreshMailUnReadCount(2);
        AnnouncementVo announcement = new AnnouncementVo();
        announcement.id = 77L;
        announcement.title = "Holiday";
        announcement.gmtCreate = "2026-01-02 10:00:00";
        manager.refreshAnnouncement(announcement, 3);
        ScheduleVo schedule = new ScheduleVo();
        schedule.id = 55L;
        schedule.content = "Review";
        manager.refreshSchedule(schedule);
        ApproveVo approve = new ApproveVo();
        approve.id = 9L;
        approve.applyDesc = "Leave";
        approve.applyDate = 3000000L;
        manager.refreshApprove(approve, 2);
        ShadowLooper.idleMainLooper();

        // Newest first; the schedule is dated by the app's clock, which before login is the uptime.
        assertEquals("2:3 4:2 3:2 5:1", order());
        IConversation mailConversation = manager.getConversation(IConversation.MAIL_CID);
        assertEquals("Budget", mailConversation.getLastMessage().content);
        assertEquals(IConversation.TYPE_P2P, mailConversation.getConversationType());
        assertEquals("77", manager.getConversation(IConversation.ANNOUNCEMENT_CID).getLastMessage().cid);
        assertEquals("Holiday", manager.getConversation(IConversation.ANNOUNCEMENT_CID).getLastMessage().content);
        assertEquals(55L, manager.getConversation(IConversation.SCHUDLE_CID).getLastMessage().getMessageId());
        assertEquals("9", manager.getConversation(IConversation.APPROVE_CID).getLastMessage().cid);
    }

    /** The last announcement or approval deleted, or the last mail account removed, empties its conversation; only fixed and assistant ids are system ones. */
    @Test
    public void emptiedSystemConversationsAndWhichIdsAreSystem() {
        AnnouncementVo announcement = new AnnouncementVo();
        announcement.id = 77L;
        manager.refreshAnnouncement(announcement, 3);
        ApproveVo approve = new ApproveVo();
        approve.id = 9L;
        manager.refreshApprove(approve, 1);
        manager.refreshMail(new MessageVo());
        manager.refreshAnnouncement(null, 0);
        manager.refreshApprove(null, 0);
        manager.clearMailConversation();
        ShadowLooper.idleMainLooper();

        assertNull(manager.getConversation(IConversation.MAIL_CID));
        assertNull(manager.getConversation(IConversation.ANNOUNCEMENT_CID).getLastMessage());
        assertNull(manager.getConversation(IConversation.APPROVE_CID).getLastMessage());
        assertEquals(0, manager.getConversation(IConversation.ANNOUNCEMENT_CID).getUnreadCount()
                + manager.getConversation(IConversation.APPROVE_CID).getUnreadCount());

        assertTrue(manager.isSystem(IConversation.FRIENDS_CID) && manager.isSystem(IConversation.ASSISTANT_CID));
        assertFalse(manager.isSystem("2001"));
    }
}
