package com.belrebex.framework.service.vote;

import static org.junit.Assert.assertEquals;

import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.vote.model.Option;
import com.belrebex.framework.service.vote.model.RespCreateVote;
import com.belrebex.stub.web.WebStandIn;
import com.belrebex.stub.web.WebStandIn.Answer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Votes through the app's VoteManager, signed in from its start, against the web API stand-in: a vote created shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {

    private WebStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new WebStandIn("13800000001", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void aVoteCreatedShowsInTheList() throws Exception {
        IVoteManager votes = ServiceManager.getInstance().getVoteManager();
        com.belrebex.framework.service.vote.model.Vote vote = new com.belrebex.framework.service.vote.model.Vote();
        vote.subject = "Team lunch";
        vote.endTime = Long.toString(System.currentTimeMillis() + 86400000L);
        for (String name : new String[] {"Noodles", "Dumplings"}) {
            Option option = new Option();
            option.name = name;
            vote.options.add(option);
        }
        Answer<RespCreateVote> created = new Answer<>();
        votes.createVote(vote, false, created);
        String id = created.await().id;

        Answer<List<Vote>> list = new Answer<>();
        votes.getVoteList("0", list);
        List<Vote> listed = list.await();
        assertEquals(1, listed.size());
        assertEquals(id, listed.get(0).getId());
        assertEquals("Team lunch", listed.get(0).getSubject());
    }
}
