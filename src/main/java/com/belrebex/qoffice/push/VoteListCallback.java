/*
 * Receives the vote list that YoubanService fetches and posts it again as a VoteEvent of type 1 on
 * the default EventBus. Progress and error callbacks do nothing.
 */
package com.belrebex.qoffice.push;

import com.belrebex.framework.event.VoteEvent;
import com.belrebex.framework.database.generator.Vote;
import com.belrebex.framework.service.ApiCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

class VoteListCallback implements ApiCallback {

    private final YoubanService service;

    VoteListCallback(YoubanService service) {
        this.service = service;
    }

    @Override
    public void onDataReceived(Object data) {
        // Unchecked cast: data that is not a List throws ClassCastException here, and the element
        // type is only checked when a Vote is read.
        @SuppressWarnings("unchecked")
        List<Vote> votes = (List<Vote>) data;
        dispatchVotes(votes);
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(int errno, String errmsg) {

    }

    public void dispatchVotes(List<Vote> votes) {
        VoteEvent voteListEvent = new VoteEvent(votes);
        // YoubanService's VoteEvent handler only acts on type 10008, so this type 1 repost does
        // not trigger another fetch.
        voteListEvent.type = 1;
        EventBus.getDefault().post(voteListEvent);
    }
}
