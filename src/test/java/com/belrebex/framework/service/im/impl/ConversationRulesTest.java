package com.belrebex.framework.service.im.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.HandlerThread;

import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.MessageVo;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The conversation list as the app keeps it: single-chat pushes through PushSingleMessage into
 * the ConversationManager, stored in the signed-in user's database.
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
}
