/*
 * Links PedometerActivity to the bound PedometerService. On connect it stores the service,
 * registers the activity's step listener with it, and then posts a refresh of today's steps
 * through MainThreadRunner. On disconnect it clears the service reference.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrebex.framework.thread.MainThreadRunner;

class PedometerServiceConnection implements ServiceConnection {
    final PedometerActivity activity;

    PedometerServiceConnection(PedometerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder rawBinder) {
        // The cast needs the binder to be PedometerService.LocalBinder.
        activity.service = ((PedometerService.LocalBinder) rawBinder).getService();

        activity.service.setStepsListener(activity.serviceListener);

        // Posted after the listener is registered, and ServiceBindRunnable reads activity.service
        // when it runs.
        MainThreadRunner.post(new ServiceBindRunnable(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        activity.service = null;
    }
}
