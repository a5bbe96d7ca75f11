/*
 * Handler subclass holding the disk home activity; its no-argument constructor ties it to the
 * looper of the thread that creates it.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.os.Handler;
import android.os.Message;

class DiskHomeHandler extends Handler {
    final DiskHomeActivity activity;

    DiskHomeHandler(DiskHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
