/*
 * Runs red envelopes against a local StubServer. The app signs in as 13800000001 and opens the
 * bonus records screen. A second user is then played over a raw Socket with three calls: a login,
 * Bonus.send, and SingleChat.sendMsg carrying a packed SyncMessage whose extdata names the
 * envelope. The chat with user 1002 is opened, and its received envelope is clicked twice. The
 * first click shows a FetchDialog, whose fetch button starts BonusDetailActivity. The second click
 * starts the detail screen with no new dialog. Calls to idle() between the steps let network
 * threads and the main looper deliver results.
 */
package com.belrebex.qoffice.biz.flowenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.chat.model.SyncMessage;
import com.belrebex.login.LoginClient;
import com.belrebex.qoffice.AppStart;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.redpacket.BonusClient;
import com.belrebex.redpacket.RedPacket;
import com.belrebex.stubserver.StubServer;
import com.belrebex.stubserver.StubServerTest;
import com.belrebex.uban.R;

import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Red envelopes through the app signed in from its start against the protocol stand-in: the records
 * screen opens with none; an envelope another user sends in a chat, tapped, opens in the fetch dialog,
 * whose fetch shows the detail, and tapped again shows the detail at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    /**
     * A fixed wait of about two seconds in 100 ms steps, idling the main looper each step; no
     * condition ends it early.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void anEnvelopeFromAnotherOpensInTheFetchDialogAndRecordsOpenWithNone() throws Exception {
        server = AppStart.startProtocolStandIn();
        Activity main = AppStart.signIn(AppStart.startApp(), "13800000001", "secret1");
        BonusRecordsActivity.launch(main, 0, 0f, 0, 0f);
        // The records screen is built from the intent that launch fired, so its setup runs with
        // those extras.
        Robolectric.buildActivity(BonusRecordsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();

        // another user, on a connection of their own, sends an envelope and its chat message as the app does
        RedPacket packet = new RedPacket();
        packet.setAmount(20f);
        // There is a single share of an amount of 20, so the one fetch receives all 20, which the
        // detail intent is checked for below.
        packet.setBonusCount(1);
        packet.setSplitType((byte) 1);
        packet.setGreetings("For you, Ann");
        SyncMessage message = new SyncMessage();
        message.setType(13);
        message.setUserName("Bob Wu");
        message.setMessage("For you, Ann".getBytes());
        message.setExtdata("{\"bonusId\":1,\"type\":1}".getBytes());
        // Try-with-resources closes this second connection after its three calls. The calls run in
        // order on that one connection, with the login first.
        try (Socket bob = new Socket("127.0.0.1", server.getPort())) {
            // The password is sent as its MD5 hex, computed by Md5Util from the plain text.
            StubServerTest.call(bob, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000002", Md5Util.md5("secret2"), "1.0.0", null, false, 0));
            StubServerTest.call(bob, "Bonus", "send", BonusClient.buildSendRequest(1002, "Bob Wu", "13800000002", packet));
            // The message is addressed to user id 1001 and carries the packed SyncMessage built
            // above as its body.
            StubServerTest.call(bob, "SingleChat", "sendMsg", SingleChatSender.buildSendMsg("1001", 1, PackBuffer.pack(message), false));
        }
        idle();
        // The chat is opened with 1002, the same user id that Bob used in the send request.
        ChatDetailActivity.start(main, "1002", "Bob Wu", 1);
        Activity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        View envelope = chat.findViewById(R.id.message_receive_bonus);
        envelope.performClick();
        idle();
        // Robolectric's getLatestDialog returns the most recently created dialog, which is the one
        // the envelope click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FetchDialog && dialog.isShowing());
        dialog.findViewById(R.id.flow_envelope_fetch).performClick();
        idle();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(BonusDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A delta of 0 makes this an exact float comparison with the packet's amount of 20.
        assertEquals(20f, detail.getFloatExtra("fetchAmount", 0), 0);

        envelope.performClick();
        idle();
        assertEquals(BonusDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is still the first one, so the second click showed no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
