package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.im.MessageVo;
import com.belrebex.uban.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat job through the chat screen: a single chat opened with its start intent; a text typed and
 * sent lands in the conversation's message list (ConversationImpl, shown by the screen) and the input clears.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailSendTest {

    @Test
    public void aTextSentLandsInTheConversationAndTheInputClears() throws Exception {
        // The signed-in user id is set directly, with no login.
        AccountManager.getInstance().setUserId("1001");
        // The chat is opened from another screen, as the app's callers do.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent that start() gives the caller, so it gets the extras
        // the app passes.
        ChatDetailActivity.start(caller, "2002", "Ann", 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChatDetailActivity screen = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        EditText input = (EditText) screen.findViewById(R.id.chat_detail_text);
        // The surrounding spaces are trimmed before the text is sent.
        input.setText("  see you at nine  ");
        screen.findViewById(R.id.chat_detail_send).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The screen shows the conversation's own list, handed over in its ConversationEvent.
        List<MessageVo> messages = screen.messages;
        assertEquals(1, messages.size());
        assertEquals("see you at nine", messages.get(0).content);
        assertEquals("", input.getText().toString());
    }
}
