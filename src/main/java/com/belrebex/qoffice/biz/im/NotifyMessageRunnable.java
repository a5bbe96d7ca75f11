/*
 * Refreshes the message list after a conversation event, then scrolls it to a position derived
 * from that event.
 */
package com.belrebex.qoffice.biz.im;

import com.belrebex.framework.event.ConversationEvent;

class NotifyMessageRunnable implements Runnable {

    final ChatDetailActivity activity;

    final ConversationEvent message;

    NotifyMessageRunnable(ChatDetailActivity activity, ConversationEvent message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messageAdapter.notifyDataSetChanged();
        // The target is one past the event's historyCount, so a historyCount of 20 scrolls to
        // position 21.
        activity.scrollToPosition(message.historyCount + 1);
    }

}
