/*
 * Keeps a registry of open activities and builds and posts status-bar notifications. Activities
 * are grouped by an integer key in a static map of weak references, so registering one does not
 * keep it alive. A notification is assembled by buildNotification and then posted by
 * showNotification. showNotification checks the NewMsgAlert preference and uses a
 * NotificationManager that is fetched from the first context passed and then cached in a static
 * field.
 */
package com.belrebex.qoffice.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.uban.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityHelper {
    
    private static NotificationManager notificationManager;
    
    /**
     * Open activities by the key they registered under; held weakly so a finished one can go.
     */
    private static final HashMap<Integer, List<WeakReference<Activity>>> activities = new HashMap<Integer, List<WeakReference<Activity>>>();

    /**
     * Appends a weak reference to the list for key and creates that list on first use. Registering
     * the same activity twice adds two entries.
     */
    public static void register(int key, Activity activity) {
        List<WeakReference<Activity>> list = activities.get(key);
        if (list == null) {
            list = new ArrayList<WeakReference<Activity>>();
            activities.put(key, list);
        }
        list.add(new WeakReference<Activity>(activity));
    }

    /**
     * The manager is looked up once and the same instance serves every later context.
     * cancelNotification looks its own manager up on each call and does not use this cache.
     */
    public static NotificationManager getNotificationManager(Context context) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
    
    /**
     * 取消通知
     * 
     * @param notificationId 通知ID
     */
    public static void cancelNotification(int notificationId, Context context) {
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void showNotification(Context context, int notificationId, Notification notification) {
        // When the user has turned NewMsgAlert off, the notification is dropped without any
        // signal. A missing value counts as on.
        if (PreferenceStore.getInstance().getBoolean("NewMsgAlert", true)) {
            ActivityHelper.getNotificationManager(context).notify(notificationId, notification);
        }
    }

    /**
     * Builds an auto-cancelling notification whose light blinks green for five seconds on and five
     * seconds off. The small icon is always push_logo. The smallIcon argument is only used to find
     * a large icon when none is given.
     */
    public static Notification buildNotification(Context context, PendingIntent contentIntent, int smallIcon, Bitmap largeIcon,
            String tickerText, String contentTitle, String contentText, boolean ringMode) {
        Bitmap bmp = largeIcon;
        // Without a large icon, the bitmap of the smallIcon drawable is used, and push_logo is the
        // fallback. The cast assumes both resources are bitmap drawables.
        if (bmp == null) {
            BitmapDrawable bd = (BitmapDrawable) BaseApplication.getInstance().getResources()
                    .getDrawable(smallIcon);
            if (bd != null) {
                bmp = bd.getBitmap();
            } else {
                bd = (BitmapDrawable) BaseApplication.getInstance().getResources()
                        .getDrawable(R.drawable.push_logo);
                bmp = bd.getBitmap();
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setLargeIcon(bmp)
               .setSmallIcon(R.drawable.push_logo)
               .setContentTitle(contentTitle)
               .setContentText(contentText);
        
        builder.setTicker(tickerText);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true).setLights(Color.GREEN, 5000, 5000);
        // Sound and vibration are added only when ringMode is set. Sound plays only in normal
        // ringer mode, and vibration is added in every mode. With ringMode false, defaults stays 0
        // and setDefaults is skipped.
        int defaults = 0;
        if (ringMode) {
            AudioManager audioman = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // 响铃模式下播放提示音
            if (audioman.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            // 始终震动
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (defaults != 0)
            builder.setDefaults(defaults);
        return builder.build();
    }
}
