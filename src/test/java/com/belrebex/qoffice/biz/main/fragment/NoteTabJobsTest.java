package com.belrebex.qoffice.biz.main.fragment;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.belrebex.qoffice.AppStart;
import com.belrebex.stubserver.StubServer;
import com.belrebex.uban.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's notes and schedule tab, signed in from the app's start against the protocol stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoteTabJobsTest {

    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    private static void pump(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void theTabOpensAgainAfterAnotherTab() throws Exception {
        server = AppStart.startProtocolStandIn();
        Activity main = AppStart.signIn(AppStart.startApp(), "13800000001", "secret1");
        // Each pump round sleeps 100 ms and then runs the main-looper tasks due within a second;
        // ten rounds give sign-in time to reach the main screen, and five let each tab switch
        // settle.
        pump(10);
        main.findViewById(R.id.tab_youban).performClick();
        pump(5);
        main.findViewById(R.id.tab_center).performClick();
        pump(5);
        main.findViewById(R.id.tab_youban).performClick();
        pump(5);
        assertNotNull(main.findViewById(R.id.events_swipeListview));
    }
}
