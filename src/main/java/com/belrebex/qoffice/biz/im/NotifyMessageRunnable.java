package com.belrebex.qoffice.biz.im;

import com.belrebex.framework.model.MessageLoadResult;

class NotifyMessageRunnable implements Runnable {

    final ChatDetailActivity activity;

    final MessageLoadResult message;

    NotifyMessageRunnable(ChatDetailActivity activity, MessageLoadResult message) {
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
