/*
 * Runs the announcement list against a local StubServer. The test signs in as a seeded user and
 * builds the list screen from the intent that the main activity fired. It polls until
 * announcements arrive, then clicks the first data row and reads the "url" extra of the activity
 * that the click starts. The server field is shared with the @After method, which stops the server
 * after each test.
 */
package com.belrebex.qoffice.biz.announcement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belrebex.qoffice.AppStart;
import com.belrebex.stubserver.StubServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Announcements through the app signed in from its start against the protocol stand-in: the list's
 * refresh header is its first row, so a tap on the first announcement opens that announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementJobsTest {

    /**
     * This is assigned inside the test so that stopServer can reach the server that was started.
     */
    StubServer server;

    @After
    public void stopServer() throws Exception {
        AppStart.stopProtocolStandIn(server);
    }

    @Test
    public void aTapOnTheFirstAnnouncementOpensIt() throws Exception {
        server = AppStart.startProtocolStandIn();
        Activity main = AppStart.signIn(AppStart.startApp(), "13800000001", "secret1");
        AnnouncementListActivity.start(main);
        AnnouncementListActivity screen = Robolectric.buildActivity(AnnouncementListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The loop runs at most 50 rounds of 100 ms, which is about five seconds. Each round idles
        // the main looper so that posted results reach the screen, and the loop ends early once
        // mAnnouncements has entries.
        for (int i = 0; i < 50 && screen.mAnnouncements.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        ListView list = screen.listView;
        // In a ListView the header rows come before the data rows, so the header count is the
        // adapter position of the first announcement. With one refresh header, this position is 1.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getAdapter().getItemId(first));
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
        // The url is also the assertion message, so a failure shows the address that was opened.
        assertTrue(url, url.endsWith("?orgId=1&id=1"));
    }
}
