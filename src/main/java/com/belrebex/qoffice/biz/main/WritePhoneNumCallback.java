/*
 * Calls dialHotlines on the activity held by its owning WritePhoneNumTask, which submits this
 * runnable when it completes.
 */
package com.belrebex.qoffice.biz.main;

class WritePhoneNumCallback implements Runnable {
    final WritePhoneNumTask owner;

    WritePhoneNumCallback(WritePhoneNumTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.dialHotlines();
    }
}
