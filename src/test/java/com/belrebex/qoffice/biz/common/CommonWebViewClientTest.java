/*
 * Builds CommonWebViewActivity on an approve-page url and takes its common_webview_fragment. It
 * wraps that fragment in a CommonWebViewClient and feeds the client two uban redirect links. Each
 * link makes the screen start an activity, and the test reads that activity's "url" extra: the
 * app's sign-in address gains a token query, while an outside address passes through unchanged.
 */
package com.belrebex.qoffice.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's uban://.../redirect link opens the address, with the web token only on the app's own hosts. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewClientTest {

    @Test
    public void redirectAddsTheTokenOnlyForTheAppsOwnHosts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("url", UrlConfig.APPROVE_API_BASE + "list.html");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The client is built on the fragment of this activity, so the activities it starts appear
        // on web's shadow.
        CommonWebViewClient client = new CommonWebViewClient(
                (CommonWebviewFragment) web.getSupportFragmentManager().findFragmentById(R.id.common_webview_fragment));
        // The target is Uri-encoded so that its own ':', '/' and '?' stay inside the url
        // parameter. The WebView argument is null; only the string is passed.
        client.shouldOverrideUrlLoading(null, "uban://x/redirect?url=" + Uri.encode(UrlConfig.MSIGN_URL));
        assertTrue(shadowOf(web).getNextStartedActivity().getStringExtra("url").startsWith(UrlConfig.MSIGN_URL + "?token="));
        // Each getNextStartedActivity call consumes one started intent, so the check below reads
        // the second redirect's intent.
        client.shouldOverrideUrlLoading(null, "uban://x/redirect?url=" + Uri.encode("http://news.example/today.html"));
        assertEquals("http://news.example/today.html", shadowOf(web).getNextStartedActivity().getStringExtra("url"));
    }
}
