package com.belrebex.qoffice.biz.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.vote.IVoteManager;
import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.framework.service.vote.model.RespCreateVote;
import com.belrebex.qoffice.biz.vote.adapter.VoteDetailAdapter;
import com.belrebex.stub.web.WebStandIn;
import com.belrebex.stub.web.WebStandIn.Answer;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The vote screens: leaving the create form, sharing from the detail, and paging the vote centre. */
@RunWith(RobolectricTestRunner.class)
public class VoteScreensTest {

    @Test
    public void backOnAFormWithATitleAsksBeforeLeaving() {
        ActCreateNewVote create = Robolectric.buildActivity(ActCreateNewVote.class).setup().get();
        ((EditText) create.findViewById(R.id.editText_for_vote_title)).setText("Team lunch");

        // Back is acted on at the up event that follows a tracked down event, so both events are
        // sent; idling then runs whatever the press posted.
        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(create.isFinishing());
    }

    @Test
    public void shareBeforeTheDetailHasLoadedDoesNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActVoteDetail.class)
                .putExtra(ActVoteDetail.voteIdKey, "1");
        ActVoteDetail detail = Robolectric.buildActivity(ActVoteDetail.class, intent).setup().get();

        // btnRight opens a popup window, and the share entry is found in the content view of the
        // latest popup.
        detail.findViewById(R.id.btnRight).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.vote_share).performClick();

        // No started activity means the share click did nothing while the vote was not loaded.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void clearingTheDetailAdapterLeavesNoOptions() {
        VoteDetailAdapter adapter = new VoteDetailAdapter(RuntimeEnvironment.getApplication(), null);
        com.belrebex.framework.service.vote.model.Vote vote = new com.belrebex.framework.service.vote.model.Vote();
        vote.host = "1002";
        vote.options.add(new Option());
        adapter.setVote(vote);

        // After a vote with one option, setting null must leave the adapter with a count of 0.
        adapter.setVote(null);

        assertEquals(0, adapter.getCount());
    }

    @Test
    public void loadingMoreContinuesAfterTheLoadedVotes() throws Exception {
        WebStandIn standIn = new WebStandIn("13800000001", "secret1");
        try {
            IVoteManager votes = ServiceManager.getInstance().getVoteManager();
            // Creates 21 votes, each ending a day ahead with two options. The first load waits for
            // 20, which leaves exactly one vote for load-more.
            for (int i = 1; i <= 21; i++) {
                com.belrebex.framework.service.vote.model.Vote vote = new com.belrebex.framework.service.vote.model.Vote();
                vote.subject = "Vote " + i;
                vote.endTime = Long.toString(System.currentTimeMillis() + 86400000L);
                for (String name : new String[] {"Yes", "No"}) {
                    Option option = new Option();
                    option.name = name;
                    vote.options.add(option);
                }
                Answer<RespCreateVote> created = new Answer<>();
                votes.createVote(vote, false, created);
                created.await();
            }
            ActVoteCenter center = Robolectric.buildActivity(ActVoteCenter.class).setup().get();
            waitForVotes(center, 20);

            // Asks for the next page; the 21st item must be "Vote 1", the first vote created, so
            // the new page is added after the votes already loaded.
            center.loadVotes(true, false);
            waitForVotes(center, 21);

            assertEquals(21, center.adapter.getCount());
            assertEquals("Vote 1", ((com.belrebex.framework.database.generator.Vote) center.adapter.getItem(20)).getSubject());
        } finally {
            standIn.stop();
        }
    }

    /**
     * Idles the main looper every 20 ms for up to 250 rounds (about five seconds) until the
     * adapter holds count items. It then idles again around a 200 ms pause, so replies that land
     * just after the count is reached are applied too. It returns even if the count is never
     * reached, and leaves the failure to the assertions.
     */
    private static void waitForVotes(ActVoteCenter center, int count) throws InterruptedException {
        for (int i = 0; i < 250 && center.adapter.getCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
