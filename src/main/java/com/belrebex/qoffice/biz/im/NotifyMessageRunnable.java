package com.belrebex.qoffice.biz.im;

import com.belrebex.framework.event.ConversationMessagesEvent;

class NotifyMessageRunnable implements Runnable {

    final ChatDetailActivity activity;

    final ConversationMessagesEvent message;

    NotifyMessageRunnable(ChatDetailActivity activity, ConversationMessagesEvent message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.messageAdapter.notifyDataSetChanged();
        // Scrolls one past the loaded position, after the adapter refresh so the row exists.
        activity.scrollToPosition(message.position + 1);
    }

}
