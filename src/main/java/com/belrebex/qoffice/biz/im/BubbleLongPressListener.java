package com.belrebex.qoffice.biz.im;

import android.view.View;

/**
 * A long press on a message bubble opens the message menu built by onCreateContextMenu, which
 * reads the message from the bubble's tag.
 */
class BubbleLongPressListener implements View.OnLongClickListener {

    final ChatDetailActivity activity;

    BubbleLongPressListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The finger lifting after the long press must not also count as a tap on the message.
        activity.selectionState.setPressedFlag(true);
        // Registered only while the menu opens, so the view shows no context menu on its own
        // afterwards.
        activity.registerForContextMenu(v);
        activity.openContextMenu(v);
        activity.unregisterForContextMenu(v);
        // True consumes the press, so no other long-click handling runs.
        return true;
    }

}
