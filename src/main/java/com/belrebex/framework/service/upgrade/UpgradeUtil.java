/*
 * Decides whether the upgrade red dot shows, using a "closeUpgradeOnVersion" marker and the cached
 * VersionUpgradeInfo in PreferenceStore.
 */
package com.belrebex.framework.service.upgrade;

import com.belnevio.freeza.util.PreferenceStore;

public class UpgradeUtil {
    /**
     * Writing "1.0.0" as the marker makes showUpgradeRedDot return false from then on.
     */
    public static void HideUpgradeRedDot(){
        PreferenceStore.getInstance().putString("closeUpgradeOnVersion","1.0.0");
    }

    public static boolean showUpgradeRedDot(){
        String version = PreferenceStore.getInstance().getString("closeUpgradeOnVersion");
        VersionUpgradeInfo info = PreferenceStore.getInstance().getObject("versionupgradeinfo", VersionUpgradeInfo.class);
        // True only when the marker is not "1.0.0", a cached update exists, and its version
        // compares higher.
        return !"1.0.0".equals(version) && info!=null && info.hasNewVersion();
    }
}
