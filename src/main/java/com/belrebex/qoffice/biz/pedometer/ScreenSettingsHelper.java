/*
 * Reads and writes system screen settings through Settings.System: brightness, brightness mode and
 * screen-off timeout. It uses a lazily created singleton. Every accessor is synchronized on the
 * instance and catches any exception, printing it and returning a default instead of throwing. The
 * writes need the app to hold Android's permission to modify system settings.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.content.Context;
import android.provider.Settings;

public class ScreenSettingsHelper {
    /**
     * Public and static, so it is null until the first getInstance call.
     */
    public static ScreenSettingsHelper instance;
    /**
     * Static, so the context from the first getInstance call is kept for every later call.
     */
    private static Context context;
    private static Object lock = new Object();

    public static ScreenSettingsHelper getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Only the first caller's context is used; contexts passed later are ignored.
                instance = new ScreenSettingsHelper(context);
            }
        }
        return instance;

    }

    private ScreenSettingsHelper(Context context) {
        this.context = context;
    }

    /**
     * Android defines 0 as manual and 1 as automatic brightness mode.
     */
    public synchronized void setBrightnessMode(int value) {
        try {

            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    value);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    ;

    public synchronized int getScreenOffTimeout() {
        // 15000 ms is returned when the setting is missing or the read fails.
        int result = 15000;
        try {
            int value = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 15000);
            result = value;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The timeout is in milliseconds.
     */
    public synchronized void setScreenOffTimeout(int value) {

        try {

            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    value);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public synchronized int getBrightness() {
        // Stays 0 if the read fails. getInt without a default throws SettingNotFoundException when
        // the setting is missing, and that exception is caught here.
        int result = 0;

        try {

            // Android stores screen brightness as 0 to 255.
            result = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public synchronized void setBrightness(int value) {
        try {

            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    value);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ;


    public synchronized int getBrightnessMode() {

        // Stays 0, the manual mode value, when the read fails.
        int result = 0;

        try {

            result = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Writes the given value as SCREEN_BRIGHTNESS_MODE, the same write setBrightnessMode makes. An
     * example is a value read earlier with getBrightnessMode.
     */
    public synchronized void restoreBrightnessMode(int autoBrightness) {
        try {

            Settings.System.putInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    autoBrightness);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
