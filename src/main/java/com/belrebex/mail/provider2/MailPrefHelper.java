package com.belrebex.mail.provider2;

import com.belnevio.freeza.util.PreferenceStore;

/**
 * Mail preferences: when the inbox was last looked at, for the unread count.
 */
public class MailPrefHelper {
    private static final String KEY_LAST_CHECK_TIME = "mail_last_check_time";

    public static long getLastCheckTime() {
        return PreferenceStore.getInstance().getLong(KEY_LAST_CHECK_TIME, 0);
    }

    public static void setLastCheckTime(long time) {
        PreferenceStore.getInstance().putLong(KEY_LAST_CHECK_TIME, time);
    }
}
