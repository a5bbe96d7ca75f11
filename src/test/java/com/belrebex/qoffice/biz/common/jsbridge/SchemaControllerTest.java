/*
 * Creates a SchemaController on a bare Activity and calls openurl twice with a JSON payload
 * holding url, token and appid. Each call starts an activity whose "url" extra is checked: the
 * app's own host gains a token, and an outside host is left as given.
 */
package com.belrebex.qoffice.biz.common.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belrebex.uban.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The script bridge's openurl opens a page, with the app's web token only on the app's own hosts. */
@RunWith(RobolectricTestRunner.class)
public class SchemaControllerTest {

    @Test
    public void openurlAddsTheTokenOnlyForTheAppsOwnHosts() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SchemaController controller = new SchemaController(page, null);
        // The url already has the query "?id=1", so the token is expected to be joined with '&'.
        controller.openurl("", "{\"url\":\"" + UrlConfig.ANNOUNCE_VIEW_URL + "?id=1\",\"token\":1,\"appid\":\"5\"}");
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").contains("&token="));
        // The token flag and appid are the same as before; only the host differs, and the address
        // must come back unchanged.
        controller.openurl("", "{\"url\":\"http://news.example/today.html\",\"token\":1,\"appid\":\"5\"}");
        assertEquals("http://news.example/today.html", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }
}
