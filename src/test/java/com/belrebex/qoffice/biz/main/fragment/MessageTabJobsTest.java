package com.belrebex.qoffice.biz.main.fragment;

import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.a.group2.UserInfo;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.im.IConversation;
import com.belrebex.framework.service.im.IConversationManager;
import com.belrebex.qoffice.AppStart;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.stubserver.StubServer;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's message tab, signed in from the app's start against the protocol stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    /**
     * Lets background work post back: each round sleeps 100 ms, then runs the main-looper tasks
     * due within the next second. Callers pick n by how long a step needs, e.g. 10 rounds, about
     * one second of sleep, after sign-in.
     */
    private static void pump(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /**
     * Creates a group of user 1002 and the signed-in user, passing true as the third argument, and
     * returns its cid; each await blocks until the manager answers.
     */
    private static String secretGroup(IConversationManager conversations, String name) throws Exception {
        UserInfo bob = new UserInfo();
        bob.setUserId("1002");
        bob.setUserName("Bob Wu");
        ArrayList<UserInfo> chosen = new ArrayList<>();
        chosen.add(bob);
        Answer<String> made = new Answer<>();
        conversations.createConversation(chosen, name, true, made);
        String cid = made.await();
        // named, as the group's settings do, which lists its conversation
        Answer<Void> named = new Answer<>();
        conversations.changeTitle(Long.parseLong(cid), name, named);
        named.await();
        pump(2);
        return cid;
    }

    /** Long-presses the conversation's row and picks delete, which asks its creator to dissolve the secret group. */
    private static void delete(MessageFragment tab, IConversationManager conversations, String cid) throws Exception {
        ListView list = (ListView) tab.getView().findViewById(android.R.id.list);
        List<IConversation> shown = conversations.getConversations();
        // Row positions count the list's header views first, so the walk starts past them and
        // indexes the manager's list with the header count taken off; the cid must be listed, or
        // get throws once the walk runs off the end.
        int position = list.getHeaderViewsCount();
        while (!shown.get(position - list.getHeaderViewsCount()).getCid().equals(cid)) {
            position++;
        }
        final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(list, position, 0);
        // The context menu implementation is an internal platform class, so it is built by
        // reflection with the tab's activity as its context.
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(android.content.Context.class).newInstance(tab.getActivity());
        tab.onCreateContextMenu(menu, list, info);
        // The item is overridden only to hand back the chosen row's menu info, from which the
        // fragment reads the position of the conversation to act on.
        tab.onContextItemSelected(new RoboMenuItem(MessageFragment.MENU_DELETE) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        pump(1);
    }

    @Test
    public void dissolvingASecretGroupDissolvesTheOneChosen() throws Exception {
        server = AppStart.startProtocolStandIn();
        FragmentActivity main = (FragmentActivity) AppStart.signIn(AppStart.startApp(), "13800000001", "secret1");
        pump(10);
        main.findViewById(R.id.tab_message).performClick();
        pump(3);
        MessageFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                tab = (MessageFragment) f;
            }
        }
        IConversationManager conversations = ServiceManager.getInstance().getConversationManager();

        // the first secret group: its dissolving is asked for and cancelled; the user then leaves it
        String first = secretGroup(conversations, "Audit");
        delete(tab, conversations, first);
        // The dissolve is cancelled, then the user leaves the first group through quitGroup, so it
        // is gone before the second delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        Answer<Void> left = new Answer<>();
        conversations.quitGroup(first, left);
        left.await();

        // the next secret group is dissolved as confirmed
        String next = secretGroup(conversations, "Budget");
        delete(tab, conversations, next);
        // Confirming must dissolve the group chosen second; after about a second of pumping the
        // manager no longer returns a conversation for its cid.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        pump(10);
        assertNull(conversations.getConversation(next));
    }
}
