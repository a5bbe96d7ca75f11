/*
 * Picks a daily or online properties file from the app's assets and copies its URLs into the
 * static UrlConfig fields. It then points ServerSession at the allocation host read from that
 * file. Callers choose the environment with TYPE_DAILY or TYPE_ONLINE, and other code reads the
 * resulting UrlConfig values afterwards.
 */
package com.belrebex.framework.common;

import com.belrebex.aace.ServerSession;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.UrlConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.SocketChannel;
import java.util.Properties;

public class ServerConfigLoader {

    public static final int TYPE_DAILY = 1;
    public static final int TYPE_ONLINE = 2;

    public static void loadConfig(int type){
        InputStream is = null;
        try {
            // Only TYPE_DAILY selects the daily file; TYPE_ONLINE and any other value, such as 0,
            // load the online file.
            String fileName = type == TYPE_DAILY
                    ? "config-daily.properties" 
                    : "config-online.properties";
            is = YbApplication.getInstance().getAssets().open("config/"+fileName);
            Properties settings = new Properties();
            settings.load(is);
            // Must run before setAddress, which reads UrlConfig.ALLOT_HOST as just set from the
            // file.
            applyProperties(settings);
            // Without this key, the session keeps whatever public key it already had.
            if (settings.getProperty("RSA_PUBLIC_KEY") != null) {
                ServerSession.getInstance().setPublicKey(settings.getProperty("RSA_PUBLIC_KEY"));
            }
            ServerSession.getInstance().onChannelClosed((SocketChannel) null);
            ServerSession.getInstance().setAddress(UrlConfig.ALLOT_HOST,13000);
            ServerSession.getInstance().setServerAddress(null, 0);
        } catch (Exception e) {

        }finally {
            // The stream is closed even after a failure, and an error while closing is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void applyProperties(Properties properties) {
        // Any key missing from the file sets its field to an empty string instead of keeping the
        // earlier value.
        UrlConfig.ALLOT_HOST = properties.getProperty("ALLOT_HOST", "");
        UrlConfig.VOTE_API_BASE = properties.getProperty("URL_VOTE", "");
        UrlConfig.APPCENTER_API_BASE = properties.getProperty("URL_APP_CENTER", "");
        UrlConfig.UDISK_API_BASE = properties.getProperty("URL_CLOUND_DISK", "");
        UrlConfig.FILESYSTEM_API_BASE = properties.getProperty("URL_FILE", "");
        UrlConfig.FILESYSTEM_HTTP_BASE = properties.getProperty("URL_FILE_DOWNLOAD", "");
        UrlConfig.ANALYSIS_API_BASE = properties.getProperty("URL_DATA", "");
        UrlConfig.OCR_API_BASE = properties.getProperty("URL_CARD", "");
        UrlConfig.LOADPAGE_API_BASE = properties.getProperty("URL_SPALASH", "");
        UrlConfig.APPROVE_API_BASE = properties.getProperty("URL_APPROVE", "");
        UrlConfig.UPLOAD_HOST = properties.getProperty("URL_UPLOAD", "");
        UrlConfig.ANNOUNCE_VIEW_URL = properties.getProperty("URL_ANNOUNCEMENT", "");
        UrlConfig.MSIGN_URL = properties.getProperty("CONTACTS_MANAGER_URL", "");
        UrlConfig.SHARE_URL_PREFIX = properties.getProperty("DOWNLOAD_URL", "");
        UrlConfig.SHARE_UID_URL = properties.getProperty("CODE_PRE", "");
        UrlConfig.DOMAIN = properties.getProperty("CODE_HOST", "");
    }

}
