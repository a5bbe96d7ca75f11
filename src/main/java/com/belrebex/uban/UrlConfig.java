/*
 * Collects the app's web endpoints and settings in one holder: constant page and help URLs, app
 * identifiers, scheme, locale, timeout and source code, followed by API bases and hosts declared
 * as non-final public fields. Because those later fields are not final, any code may reassign them
 * at run time, and readers get whatever value was last stored. The final String and int fields
 * with literal values are compile-time constants and are inlined into callers, so changing one
 * requires recompiling the code that uses it.
 */
package com.belrebex.uban;

import com.belrebex.framework.common.AppVariant;

import java.util.Locale;

public class UrlConfig {

    public static final String ABOUT_URL = "http://video.statics.cdn.workspace.example/information/company/about.html";
    public static final String PRIVACY_POLICY_URL = "http://video.statics.cdn.workspace.example/information/privacy_policy/index.html";
    public static final String SERVICE_CONTRACT_URL = "http://video.statics.cdn.workspace.example/information/service_contract/index.html";
    public static final String AUTH_RIGHTS_URL = "http://video.statics.cdn.workspace.example/information/auth_rights/index.html";

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String APP_SCHEME = "workspace";
    public static final int KEY_SIZE = 16;
    public static final Locale LOCALE = Locale.CHINA;

    /**
     * Set during class initialization from AppVariant.XIAOWO.getCode(), so unlike its neighbours
     * it is not a compile-time constant and is read from this class at run time.
     */
    public static final int APP_SOURCE = AppVariant.XIAOWO.getCode();
    /**
     * Measured in milliseconds: 120000 ms is 120 seconds, or two minutes.
     */
    public static final int TIMEOUT_MS = 120000;

    public static final String NEWBIE_GUIDE_URL = "http://video.statics.cdn.workspace.example/html/newbie_guide/guide_detail.html?2&4";

    public static final String LOGIN_HELP_URL = "http://video.statics.cdn.workspace.example/FAQ/login_help.html";
    public static final String FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/index.html";

    //vote
    public static final String VOTE_FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/app/vote.html";
    public static final String TALK_FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/app/talk.html";
    public static final String STORE_FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/app/store.html";
    public static final String UMAIL_FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/app/umail.html";
    public static final String BOOK_FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/app/book.html";
    public static final String APPLY_FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/app/apply.html";
    public static final String PEDOMETER_FAQ_URL = "http://video.statics.cdn.workspace.example/FAQ/public/pedometer.html";


    /**
     * A bare host with no scheme or trailing slash, unlike the API bases below, which end in a
     * slash so relative paths can be appended to them.
     */
    public static String ALLOT_HOST = "allot.workspace.example";
    public static String VOTE_API_BASE = "https://vote.api.workspace.example/";
    public static String APPCENTER_API_BASE = "https://appcenter.api.workspace.example/";
    public static String UDISK_API_BASE = "https://udisk.api.workspace.example/";
    public static String FILESYSTEM_API_BASE = "https://filesystem.api.workspace.example/";
    /**
     * The same host as FILESYSTEM_API_BASE, but over plain http.
     */
    public static String FILESYSTEM_HTTP_BASE = "http://filesystem.api.workspace.example/";
    public static String ANALYSIS_API_BASE = "https://analysis.api.workspace.example/";
    public static String OCR_API_BASE = "https://ocr.api.workspace.example/cardserver/";
    public static String LOADPAGE_API_BASE = "https://loadpage.api.workspace.example/";
    public static String ANNOUNCE_VIEW_URL = "https://admin.workspace.example/annous_view_mobile.html";
    public static String APPROVE_API_BASE = "https://approve.api.workspace.example/";
    /**
     * The upload host that the cloud disk's Qiniu UploadManager is set to; empty keeps the SDK's own.
     */
    public static String UPLOAD_HOST = "";
    public static String MSIGN_URL = "https://admin.workspace.example/msign";
    /**
     * Ends in a slash, so a share code appended directly becomes the path segment after /d/.
     */
    public static String SHARE_URL_PREFIX = "http://workspace.example/d/";

    /**
     * Ends in uid=, so the uid value is concatenated straight onto it.
     */
    public static String SHARE_UID_URL = "http://workspace.example?uid=";
    public static String DOMAIN= "workspace.example";

    /**
     * The positional specifiers for String.format take corp, user and uid in that order, e.g.
     * arguments 7, 9, 3 yield a query of corp=7&user=9&uid=3.
     */
    public static final String INVITE_URL = "http://video.statics.workspace.example/invite/workspace/index.html?corp=%1$s&user=%2$s&uid=%3$s";


    /**
     * A host plus a path, with no scheme.
     */
    public static String LOGIN_HOST = "login.appportal.example/l";

}
