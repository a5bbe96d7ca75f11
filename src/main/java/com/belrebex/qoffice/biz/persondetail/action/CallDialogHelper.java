/*
 * Builds the call-options list dialog for a contact. Each entry point picks a string array of
 * labels by call direction and by whether an IP prefix is allowed, passes it with an int argument
 * through AppHelper.addIpPrefixNumbers, and hands the result to showOptionsDialog, which wraps
 * every label in a CallOptionClickListener. The dialog field is state shared with those listeners:
 * each one dismisses the helper's current dialog after a click, so the field must be set before
 * any entry can be tapped.
 */
package com.belrebex.qoffice.biz.persondetail.action;

import android.app.Activity;

import com.belrebex.qoffice.biz.persondetail.callback.MenuItem2;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CallDialogHelper {

    /**
     * Package-visible so CallOptionClickListener can dismiss it; every showOptionsDialog call
     * replaces it, so it refers to the most recently built dialog.
     */
    ListDialog dialog;

    public static CallDialogHelper create() {
        return new CallDialogHelper();
    }

    /**
     * Rebuilt empty on each showCallOptions and showPhoneCallOptions call and passed to
     * AppHelper.addIpPrefixNumbers.
     */
    private ArrayList<String> items;

    public void showCallOptions(Activity activity, String mobile, boolean isOutgoing,
                                boolean isIpPrefixAllowed, String mName, String uRealmobile) {

        int secafeType = 2;
        MobclickAgent.onEvent(activity,
                "call_click");
        items = new ArrayList<>();
        String ipcall = activity.getResources().getString(
                R.string.current_device_to_call);

        String[] strings;

        // Outgoing calls use the virtual arrays with argument 2 when the prefix is allowed and 1
        // otherwise; other calls use the plain arrays with 3 or secafeType (2). For example,
        // isOutgoing false and isIpPrefixAllowed false pick detail_dialog_array_nomsn with 2.
        if (isOutgoing) {
            strings = activity.getResources().getStringArray(
                    !isIpPrefixAllowed
                            ? R.array.detail_dialog_array_virtual_nomsn
                            : R.array.detail_dialog_array_virtual);
            strings = AppHelper
                    .addIpPrefixNumbers(strings, ipcall, items, isIpPrefixAllowed ? 2 : 1);
        } else {
            strings = activity.getResources().getStringArray(
                    !isIpPrefixAllowed ? R.array.detail_dialog_array_nomsn
                            : R.array.detail_dialog_array);
            strings = AppHelper
                    .addIpPrefixNumbers(strings, ipcall, items, isIpPrefixAllowed ? 3
                            : secafeType);
        }
        showOptionsDialog(activity, strings, mobile, uRealmobile,
                isOutgoing, mName, ipcall);
    }

    public void showVirtualCallOptions(Activity activity, String destination,
                                       boolean isIpPrefixAllowed, String mName, String uRealMobile) {
        // showCallOptions records the same event again, so one pass through this path logs
        // call_click twice.
        MobclickAgent.onEvent(activity,
                "call_click");
        // This path is always treated as outgoing, so the virtual label arrays are used.
        boolean isOutgoing = true;
        showCallOptions(activity, destination, isOutgoing, isIpPrefixAllowed, mName, uRealMobile);
    }

    public void showOptionsDialog(Activity activity, String[] arr, String mobile, String urealMobile,
                                  boolean isOutgoing, String mName, String ipcall) {
        List<MenuItem2> menuItems = new ArrayList<>();
        for (String str : arr) {
            menuItems.add(new CallOptionClickListener(this, str, activity,
                    mobile, isOutgoing, urealMobile, mName));
        }

        // A new dialog is built on each call and replaces the field; the check shows it only if it
        // is not already on screen.
        dialog = new ListDialog(activity, menuItems, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Mind the argument order: urealMobile becomes the number every option acts on, and
     * uRealMobile is passed on as the real mobile for business calls. isOutgoing is false here, so
     * the 328 click event in CallOptionClickListener never fires from this path.
     */
    public void showPhoneCallOptions(Activity activity, String urealMobile, String mName, String uRealMobile) {
        MobclickAgent.onEvent(activity, "call_click");
        items = new ArrayList<>();
        String current = activity.getResources().getString(R.string.current_device_to_call);
        String[] strings = activity.getResources().getStringArray(R.array.detail_dialog_phone_icon);
        strings = AppHelper.addIpPrefixNumbers(strings,
                activity.getResources().getString(R.string.current_device_to_call), items, 2);
        showOptionsDialog(activity, strings, urealMobile, uRealMobile, false, mName, current);
    }

}
