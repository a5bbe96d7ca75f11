/*
 * Asks the server for a newer app build on a background thread and delivers any result to the
 * callback on the main thread. checkUpdate first reads a cached VersionUpgradeInfo from
 * PreferenceStore under "versionupgradeinfo" and contacts the server only when that cache is
 * missing or stale, or when the check is manual. updateInfo always contacts the server for a
 * caller-given version. Both paths go through saveUpgradeInfo, which rewrites the cache and its
 * timestamp whenever the server reports an update with a download URL. The callback fires at most
 * once per call, and not at all when no update is found or the request fails.
 */
package com.belrebex.framework.service.upgrade;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.login.LoginClient;
import com.belrebex.login.UpgradeInfo;
import com.belrebex.uban.UrlConfig;

public class UpgradeManager {

    /**
     * isManual bypasses the one-day cache window. The callback may be null, and the server check
     * and caching still happen.
     */
    public void checkUpdate(final boolean isManual, final ApiCallback<VersionUpgradeInfo> callback) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                //如果手动更新的话，或者超过一天没有检查更新了，就检查更新。
                VersionUpgradeInfo info = PreferenceStore.getInstance().getObject("versionupgradeinfo", VersionUpgradeInfo.class);
                // Example: a cache written 25 hours ago makes overLimit true, so the server is
                // queried. One written 2 hours ago sends a non-manual call to the else branch.
                if (info == null || isManual || info.overLimit()) {
                    UpgradeInfo updateInfo = new UpgradeInfo();
                    // newUpdateCheck fills updateInfo in place. A return of 0 is taken as success,
                    // and any other value ends the check without a callback.
                    if (LoginClient.getInstance().newUpdateCheck("1.0.0", 0, UrlConfig.APP_SOURCE,
                            updateInfo, 10000, false) == 0) {
                        // Only an update whose status is not NO_NEED_UPDATE and that carries a
                        // download URL is cached and reported. Otherwise the old cache, including
                        // its lastCheckTime, stays untouched.
                        if (updateInfo.getStatus() != VersionUpgradeInfo.NO_NEED_UPDATE && !TextUtils.isEmpty(updateInfo.getAppUrl())) {
                            final VersionUpgradeInfo upgradeInfo = saveUpgradeInfo(updateInfo);
                            // Posting to the main handler moves the callback off the background
                            // thread.
                            AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataReceived(upgradeInfo);
                                    }

                                }
                            });
                        }
                    }
                } else {
                    //缓存未过期时，只回调已缓存的状态为3的新版本信息
                    if (info != null && info.hasNewVersion() && info.getStatus() == 3) {
                        if (callback != null) {
                            // The cached object is handed over as stored, without a new
                            // lastCheckTime, so the one-day window keeps running from the last
                            // saved check.
                            AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onDataReceived(info);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 按指定版本号检查升级
     *
     * @param version
     * @param callback
     */
    public void updateInfo(final String version, final ApiCallback<VersionUpgradeInfo> callback) {
        // Unlike checkUpdate, this ignores the cache window and sends the caller's version string,
        // yet any update it finds still overwrites the shared cache.
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                UpgradeInfo updateInfo = new UpgradeInfo();
                if (LoginClient.getInstance().newUpdateCheck(version, 0, UrlConfig.APP_SOURCE,
                        updateInfo, 10000, false) == 0) {
                    if (updateInfo.getStatus() != VersionUpgradeInfo.NO_NEED_UPDATE && !TextUtils.isEmpty(updateInfo.getAppUrl())) {
                        final VersionUpgradeInfo upgradeInfo = saveUpgradeInfo(updateInfo);
                        AppRuntime.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onDataReceived(upgradeInfo);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Copies the server fields into a new VersionUpgradeInfo and stamps lastCheckTime with the
     * current time, so overLimit restarts its 24-hour window. It stores the result under the key
     * that checkUpdate and UpgradeUtil read, and never returns null.
     */
    @NonNull
    final VersionUpgradeInfo saveUpgradeInfo(UpgradeInfo info) {
        VersionUpgradeInfo upgradeInfo = new VersionUpgradeInfo();
        upgradeInfo.setUrl(info.getAppUrl());
        upgradeInfo.setDescription(info.getDescript());
        upgradeInfo.setStatus(info.getStatus());
        upgradeInfo.setLastCheckTime(System.currentTimeMillis());
        upgradeInfo.setVersion(info.getUpdateToVersion());
        upgradeInfo.setAppSize(info.getAppSize());
        PreferenceStore.getInstance().putObject("versionupgradeinfo", upgradeInfo);
        return upgradeInfo;
    }
}
