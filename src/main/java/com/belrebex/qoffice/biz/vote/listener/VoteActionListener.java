package com.belrebex.qoffice.biz.vote.listener;

/**
 * Callbacks for the stages of a vote action.
 */
public interface VoteActionListener {
    public void onStart2();

    public void onEnd();

    public void onCancel();
}
