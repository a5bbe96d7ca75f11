/*
 * Starts an APK download through the system DownloadManager and records each queued download id in
 * a shared static set. If building or enqueuing the system request throws, it hands the URL to any
 * app that can view it instead.
 */
package com.belrebex.framework.service.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belrebex.qoffice.YbApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * 下载工具类
 */
public class FileDownloadUtils {

    /**
     * Holds the id returned by each successful enqueue. The set is static and shared by all
     * callers, and nothing in this class removes entries.
     */
    public final static Set<Long> DOWNLOADING_IDS = new HashSet<>();

    public static void downloadApk(Context context, Uri uri, String fileName, String title) {
        try {
            DownloadManager dm = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The file lands under fileName in the app-specific external Downloads directory,
            // resolved from the YbApplication instance rather than the passed context.
            request.setDestinationInExternalFilesDir(YbApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setTitle(title);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            long downloadId = dm.enqueue(request);
            DOWNLOADING_IDS.add(downloadId);
        } catch (Exception e) {
            // 系统下载失败时交给浏览器打开下载地址
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {

            }
        }
    }


}
