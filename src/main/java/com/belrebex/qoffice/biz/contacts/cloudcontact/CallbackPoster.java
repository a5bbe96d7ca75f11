/*
 * Runs on the main handler to give a SaveCallback's contact list to its load task's callback,
 * doing nothing when that callback is null.
 */
package com.belrebex.qoffice.biz.contacts.cloudcontact;

class CallbackPoster implements Runnable {

    final SaveCallback saveCallback;

    CallbackPoster( final SaveCallback saveCallback) {
        this.saveCallback=saveCallback;
    }

    @Override public void run() {
        if (saveCallback.loadTask.callback != null) {
            saveCallback.loadTask.callback.onDataReceived(saveCallback.list);
        }
    }
}
