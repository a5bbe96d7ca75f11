/*
 * Scrolls the chat list to the position fixed at construction; the position is not recomputed when
 * the runnable runs.
 */
package com.belrebex.qoffice.biz.im;

class ScrollToPositionRunnable implements Runnable {

    final ChatDetailActivity activity;

    final int position;

    ScrollToPositionRunnable(ChatDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.listView.setSelection(position);
    }

}
