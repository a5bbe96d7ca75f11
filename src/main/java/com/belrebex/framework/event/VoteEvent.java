package com.belrebex.framework.event;

import com.belrebex.framework.database.generator.Vote;

import java.util.List;

/**
 * A vote list was loaded (1), a vote changed (2), or a vote invitation was pushed.
 */
public class VoteEvent {
    public int type;
    public List<Vote> votes;
    public String voteId;
    public String inviterName;

    public VoteEvent() {
    }

    /**
     * Sets only votes; type stays 0 unless the sender also assigns it.
     */
    public VoteEvent(List<Vote> votes) {
        this.votes = votes;
    }

    /**
     * This is the invitation form; votes stays null.
     */
    public VoteEvent(String voteId, String inviterName, int type) {
        this.voteId = voteId;
        this.inviterName = inviterName;
        this.type = type;
    }
}
