/*
 * Signs the app in and has a second user, on a raw socket, create a note addressed through
 * to(1001). The app then creates its own note addressed to uid 1002 through INoteManager. After
 * that it loads a page and checks that the list getUIList returned before the load is the same
 * object afterwards, now holding both notes in order with their types. Answer objects turn the
 * manager's async callbacks into blocking awaits, so each step finishes before the next starts.
 */
package com.belrebex.framework.service.youban.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.youban.INoteManager;
import com.belrebex.framework.vo.youban.NoteVo;
import com.belrebex.login.LoginClient;
import com.belrebex.protocol.LoginInfo;
import com.belrebex.protocol.TaskRequest;
import com.belrebex.protocol.MobileUserInfo;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;
import com.belrebex.stubserver.StubServerTest;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notes through the app signed in from its start against the protocol stand-in: a page loaded fills the
 * one list the note screen holds, each note typed as the screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    /**
     * Builds a recipient list holding one MobileUserInfo with only its uid set; both the raw
     * request and the manager call take recipients in this form.
     */
    private static ArrayList<MobileUserInfo> to(long uid) {
        MobileUserInfo user = new MobileUserInfo();
        user.setUid(uid);
        ArrayList<MobileUserInfo> users = new ArrayList<>();
        users.add(user);
        return users;
    }

    @Test
    public void aPageFillsTheScreensListWithMineAsOneAndOthersAsTwo() throws Exception {
        server = AppStart.startProtocolStandIn();
        assertNotNull(AppStart.signIn(AppStart.startApp(), "13800000001", "secret1"));
        // another user, on a connection of their own, sends a note as the app's note screen does
        try (Socket bob = new Socket("127.0.0.1", server.getPort())) {
            StubServerTest.call(bob, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000002", Md5Util.md5("secret2"), "1.0.0", null, false, 0));
            // The note from the other connection is created and the socket closed before the app
            // loads anything, so the page below must include it.
            StubServerTest.call(bob, "Task", "createImportantEvent", TaskRequest.encodeCreateImportantEvent(new LoginInfo(), "", "from Bob", to(1001), true, "", 0, 0, "", null));
        }
        INoteManager notes = ServiceManager.getInstance().getNoteManager();
        NoteVo mine = new NoteVo();
        mine.content = "from Ann";
        Answer<Long> made = new Answer<>();
        // The app's own note; awaiting made ensures it exists on the server before the page is
        // requested.
        notes.async_createImportantEvent(mine, to(1002), false, made);
        made.await();

        // Keeps the reference held before loading; the assertSame below proves the load refills
        // this same list instead of swapping in a new one, which is what a screen holding the old
        // reference depends on.
        List<NoteVo> shown = notes.getUIList();
        Answer<List<NoteVo>> page = new Answer<>();
        notes.async_getAllEventByRefId(0, 20, false, page);
        page.await();
        assertSame(shown, notes.getUIList());
        StringBuilder rows = new StringBuilder();
        // Each row becomes "content:type " so order and type are checked in one string, e.g. the
        // app's own note as type 1 first, then the other user's as type 2.
        for (NoteVo note : shown) {
            rows.append(note.content).append(':').append(note.type).append(' ');
        }
        assertEquals("from Ann:1 from Bob:2 ", rows.toString());
    }
}
