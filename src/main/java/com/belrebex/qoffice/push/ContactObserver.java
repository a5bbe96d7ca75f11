/*
 * Debounces contact changes: each change cancels any queued MSG_CONTACT_SYNC and queues it again,
 * so a burst of changes ends in one sync CONTACT_SYNC_DELAY_MS after the last change.
 */
package com.belrebex.qoffice.push;

import android.database.ContentObserver;
import android.os.Handler;

class ContactObserver extends ContentObserver {
    private final YoubanService service;

    ContactObserver(YoubanService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        service.handler.removeMessages(YoubanService.MSG_CONTACT_SYNC);
        service.handler.sendEmptyMessageDelayed(YoubanService.MSG_CONTACT_SYNC,
                YoubanService.CONTACT_SYNC_DELAY_MS);
    }
}
