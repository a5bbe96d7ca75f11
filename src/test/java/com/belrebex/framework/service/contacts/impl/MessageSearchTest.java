/*
 * Saves chat messages through the user's single and group message managers. It runs the background
 * loopers for the saves and the work they post, then searches by one word. The conversations are
 * registered first so that a result can carry the chat's name.
 */
package com.belrebex.framework.service.contacts.impl;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.ConversationGroupEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.impl.ConversationImpl;
import com.belrebex.framework.service.im.impl.ConversationManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Searching chat messages: text messages saved through the message managers are found by a word
 * of their content, one result per conversation, single chats as type 10 and group chats as 11.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest {

    @Test
    public void savedTextMessagesAreFoundPerConversation() {
        // The user id is set before DatabaseManager is used, since the database is chosen by the
        // signed-in user.
        AccountManager.getInstance().setUserId("1001");
        conversation("1002", 1, "Bob Wu");
        conversation("5001", 2, "All staff");
        DatabaseManager database = DatabaseManager.getInstance();
        database.getSingleMessageManager().refresh(text(11L, "1002", "the quarterly report is ready"));
        database.getSingleMessageManager().refresh(text(12L, "1002", "see the report"));
        // Two of the three single messages contain report, so one result with recordCount 2 is
        // expected below.
        database.getSingleMessageManager().refresh(text(13L, "1002", "lunch at noon"));
        database.getGroupMessageManager().refresh(text(21L, "5001", "report due Friday"));
        drain();

        List<ContactSearchResult> single = new SingleMessageSearchManager().searchSingleMsgItems("report", 6);
        assertEquals(1, single.size());
        assertEquals(10, single.get(0).type);
        assertEquals("1002", single.get(0).chatInfo.chatId);
        assertEquals("Bob Wu", single.get(0).chatInfo.chatName);
        assertEquals(2, single.get(0).chatInfo.recordCount);

        List<ContactSearchResult> group = new GroupMessageSearchManager().searchGroupMsgItems("report", 6);
        assertEquals(1, group.size());
        assertEquals(11, group.get(0).type);
        assertEquals("5001", group.get(0).chatInfo.chatId);
        assertEquals(1, group.get(0).chatInfo.recordCount);
    }

    /**
     * The cast reaches refreshGroup on ConversationManager. Conversation 1002 of type 1 is found
     * by the single search, and 5001 of type 2 by the group search.
     */
    private static void conversation(String cid, int type, String name) {
        ConversationImpl conversation = new ConversationImpl();
        conversation.setCid(cid);
        conversation.setConversationType(type);
        conversation.setName(name);
        ((ConversationManager) ServiceManager.getInstance().getConversationManager())
                .refreshGroup(conversation, new ConversationGroupEvent(cid));
    }

    private static MessageVo text(long mid, String cid, String content) {
        MessageVo message = new MessageVo();
        // Type 1 marks a text message, and sendId equals cid, so each message comes from the other
        // party of its chat.
        message.type = 1;
        message.messageId = mid;
        message.cid = cid;
        message.sendId = cid;
        message.content = content;
        return message;
    }

    /** Runs the work posted to the database and index threads. */
    private static void drain() {
        // Two rounds, because work run on one thread can post more work to a looper that was
        // already idled in the first round. The main looper is left out.
        for (int round = 0; round < 2; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive() && looper != Looper.getMainLooper()) {
                    Shadows.shadowOf(looper).idle();
                }
            }
        }
    }
}
