package com.belrebex.mail.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belrebex.mail.manager.MailPullScheduler;

/**
 * Keeps the periodic inbox pull scheduled while the app runs: starting it sets the repeating
 * alarm of MailPullScheduler at the user's update frequency.
 */
public class MailPullService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, MailPullService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MailPullScheduler.getInstance().startPulling();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        MailPullScheduler.getInstance().stopPulling();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
