/*
 * Passes cards built in memory to the rolodex search manager and collects the result names in the
 * order the callback delivers them. The expected lists encode the ranking given in the class
 * comment. Each card keeps its mobile, company and title in a JSON content string, and its org
 * field is left empty. The second test queues a delayed runnable on the app's shared handler,
 * creates and destroys the single-card selection screen, then idles past the delay to check that
 * the runnable still ran.
 */
package com.belrebex.qoffice.biz.rolodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.biz.contacts.search.ContactSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The card search as RolodexSelectFragment runs it over the cards in memory: RolodexInfoSort puts a match in the name
 * first (the earlier the better), then the company, then the title, then the mobile; for a key of digits the mobile
 * comes first. Cards without a match are left out. Closing the selection screen leaves others' work on the app's
 * handler queued.
 */
@RunWith(RobolectricTestRunner.class)
public class RolodexSearchOrderTest {

    /**
     * Builds a card whose content JSON holds one phone entry and a company list of an org object
     * followed by a title object. Values are joined in unescaped, so test strings must not contain
     * double quotes.
     */
    private static RolodexInfo card(String name, String mobile, String org, String title) {
        RolodexInfo card = new RolodexInfo();
        card.setName(name);
        card.setOrg("");
        card.setContent("{\"phone\":[{\"mobile\":\"" + mobile + "\"}],"
                + "\"company\":[{\"org\":\"" + org + "\"},{\"title\":\"" + title + "\"}]}");
        return card;
    }

    /**
     * Idling the main looper before returning lets a callback posted to the main thread fill the
     * list. Errors and progress are ignored, so a failed search shows up as an empty list.
     */
    private static List<String> search(String key, List<RolodexInfo> cards) {
        final List<String> names = new ArrayList<>();
        ServiceManager.getInstance().getRolodexSearchManager().searchAllRoldexFromMemory(key, cards,
                new ApiCallback<List<ContactSearchResult>>() {
                    @Override
                    public void onDataReceived(List<ContactSearchResult> results) {
                        for (ContactSearchResult result : results) {
                            names.add(result.sortKey.getName());
                        }
                    }

                    @Override
                    public void onException(int errorCode, String msg) {
                    }

                    @Override
                    public void onProgress(Object object, int percent) {
                    }
                });
        ShadowLooper.idleMainLooper();
        return names;
    }

    @Test
    public void nameMatchesComeFirstAndDigitsMatchTheMobileFirst() {
        List<RolodexInfo> cards = Arrays.asList(
                card("Eve", "13500000000", "Acme", "Manager"),
                card("Tom", "13600000000", "Acme", "Clerk"),
                card("Bob", "13700000000", "Nanjing Steel", "Clerk"),
                card("Zhang", "13800000000", "Acme", "Clerk"),
                card("Dan", "13900000000", "Acme", "Clerk"));
        // For the key "an", Dan matches at name position 1 and Zhang at position 2, so Dan comes
        // first. Bob then matches in his company and Eve in her title. Tom matches in no field and
        // is left out.
        assertEquals(Arrays.asList("Dan", "Zhang", "Bob", "Eve"), search("an", cards));

        List<RolodexInfo> numbered = Arrays.asList(
                card("Club 139", "13500000000", "Acme", "Clerk"),
                card("Ann", "8613900000000", "Acme", "Clerk"),
                card("Lee", "13900000000", "Acme", "Clerk"));
        // For the key "139", Lee's mobile starts with it and Ann's mobile holds it at position 2.
        // Club 139 matches only in its name, so with a digit key both mobile matches rank above
        // the name match.
        assertEquals(Arrays.asList("Lee", "Ann", "Club 139"), search("139", numbered));
    }

    @Test
    public void closingTheSelectionKeepsOtherWorkOnTheAppHandler() {
        final boolean[] ran = {false};
        // The one-element array lets the anonymous runnable set the flag; the runnable is due
        // after one second.
        AppRuntime.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        }, 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRolodexActivity.class)
                .putExtra("type", SelectRolodexActivity.TYPE_SINGLE_CARD);
        // setup then destroy runs the whole lifecycle once. Idling for two seconds passes the
        // one-second delay, so the flag is set unless destroying the screen removed callbacks
        // queued on the shared handler.
        Robolectric.buildActivity(SelectRolodexActivity.class, intent).setup().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(ran[0]);
    }
}
