/*
 * Static helpers that hand phone, SMS and clipboard work to the system and read the app's own
 * package version. The dial and SMS helpers catch every exception thrown while starting the
 * activity. Only a SecurityException is reported, as a toast of the permission-rejected string,
 * and other failures pass silently. The private constructor throws, so the class is used only
 * through its static methods.
 */
package com.belrebex.framework.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belnevio.freeza.util.PreferenceStore;
import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.R;

public class SystemUtils {

    /**
     * Instances should NOT be constructed in standard programming.
     */
    private SystemUtils() {
        throw new UnsupportedOperationException("can not be instantiated");
    }

    public static String getVersionName(Context context) {
        return getPackageInfo2(context).versionName;
    }

    /**
     * 获取版本号
     *
     * @param context
     *            context
     * @return versionCode
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo2(context).versionCode;
    }

    /**
     * Looks up the app's own package; if the lookup throws, the stack trace is printed and null is
     * returned.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public static void dialPhone(Activity activity, String phone) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // The flag is read from PreferenceStore on each call and defaults to false, so when it is
        // unset the number is called directly.
        if (preferenceStore.getBoolean("doublecard", false)){//多卡是手机弹出选择，单卡直接拨打
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_DIAL only opens the dialer with the number filled in and needs no call
            // permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                if (e instanceof SecurityException) {
                    ToastUtils.showToast(activity, activity.getString(R.string.quanxian_reject));
                }
            }
        } else {
            try {
                // ACTION_CALL places the call at once and needs the CALL_PHONE permission; without
                // it, startActivity throws the SecurityException handled below.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phone));
                activity.startActivity(intent);
            } catch (Exception e) {
                if (e instanceof SecurityException) {
                    ToastUtils.showToast(activity, activity.getString(R.string.quanxian_reject));
                }
            }
        }
    }

    /**
     * 发送消息
     *
     * @param context
     * @param phone 电话号码
     */
    public static void sendSms(Context context, String phone) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // When the msg_sign switch is on, the stored MsgSignCustom text prefills the message
            // body; otherwise the body starts empty.
            if (preferenceStore.isEnabled("msg_sign")) {
                String sender = preferenceStore.getString("MsgSignCustom");
                sendIntent.putExtra("sms_body", sender);
            }
            context.startActivity(sendIntent);
        } catch (Exception e) {
            if (e instanceof SecurityException) {
                ToastUtils.showToast(context, context.getString(R.string.quanxian_reject));
            }
        }
    }

    public static void sendSmsWithBody(Context context, String phone, String body) {
        try{
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            // Unlike sendSms, the caller's body is always used and the msg_sign setting is
            // ignored.
            sendIntent.putExtra("sms_body", body);
            context.startActivity(sendIntent);
        }catch(Exception e){
            if(e instanceof SecurityException){
                ToastUtils.showToast(context, context.getString(R.string.quanxian_reject));
            }
        }
    }

    /**
     * 复制到剪贴板
     *
     * @param text 文本
     */
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String text) {
        // Uses the application context, so this works without an Activity; the new clip replaces
        // whatever was on the clipboard.
        ClipboardManager clipboardManager = (ClipboardManager) YbApplication
                .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", text);
        clipboardManager.setPrimaryClip(clipData);
    }



}
