/*
 * Scrolls the chat list to its last row, and with an empty list it passes -1 to setSelection.
 */
package com.belrebex.qoffice.biz.im;

class ScrollToLastRunnable implements Runnable {

    final ChatDetailActivity activity;

    ScrollToLastRunnable(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getCount() - 1);
    }

}
