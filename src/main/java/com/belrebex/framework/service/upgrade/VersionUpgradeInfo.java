/*
 * Serializable record of one upgrade check result, cached by UpgradeManager and read back by
 * UpgradeUtil. It compares its version against the fixed "1.0.0", tells whether the cached check
 * is older than a day, and builds the APK file name.
 */
package com.belrebex.framework.service.upgrade;

import android.text.TextUtils;

import java.io.Serializable;

public class VersionUpgradeInfo implements Serializable {
    /**
     * Status codes from the server; UpgradeManager singles out only NO_NEED_UPDATE.
     */
    public static final int NO_NEED_UPDATE = 0;
    public static final int NEED_UPDATE = 1;
    public static final int FORCE_UPDATE = 2;

    public static final int ANDROID = 0;
    public static final int IOS_PHONE = 1;

    public static final String APK_NAME = "youban";

    private int status;
    private String version;
    private String url;
    private String description;
    /**
     * Epoch milliseconds set by saveUpgradeInfo; if left at 0, overLimit returns true.
     */
    private long lastCheckTime;

    /**
     * apk 大小
     */
    private int appSize;

    public boolean hasNewVersion() {
        boolean hasNew = false;
        if (!TextUtils.isEmpty(this.version)) {
            try {
                // Dots are stripped and the digits read as one number, so "1.2.0" becomes 120 and
                // beats 100 from "1.0.0". A version containing non-digit text throws and yields
                // false, as does a null or empty version.
                Long newVersion = Long.valueOf(this.version.replaceAll("\\.", ""));
                Long currentVersion = Long.valueOf("1.0.0".replaceAll("\\.", ""));
                if (newVersion > currentVersion) {
                    hasNew = true;
                }
            } catch (Exception e) {

            }
        }
        return hasNew;
    }

    public boolean overLimit() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, and this int product does not overflow.
        return System.currentTimeMillis() - lastCheckTime > 24 * 60 * 60 * 1000;
    }

    public String getApkName() {
        // Example: version " 2.1.0 " gives "youban-2.1.0.apk", null gives "youban.apk", and an
        // empty string gives "youban-.apk".
        return APK_NAME +  (this.version == null ? "" : "-" + this.version.trim()) + ".apk";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public int getAppSize() {
        return appSize;
    }


    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }
}
