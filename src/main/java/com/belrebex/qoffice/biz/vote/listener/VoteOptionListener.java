/*
 * Declares three no-argument notifications, so a listener learns only that something changed and
 * must read the new state itself.
 */
package com.belrebex.qoffice.biz.vote.listener;

/**
 * Callbacks for edits to the vote being created: a changed field, and an option added or removed.
 */
public interface VoteOptionListener {
    public void onVoteChanged();

    public void onOptionAdded();

    public void onOptionRemoved();
}
