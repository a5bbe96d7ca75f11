/*
 * Handles a tap on one entry of the call-options dialog by comparing its label against localized
 * resource strings and running the matching contact action. Cancel does nothing else. Copy puts
 * the number on the clipboard and shows a toast, and guide_msg goes to ContactActions.copyText.
 * The current-device entry and any unmatched label dial through dialFromCallLog, and binesscall
 * starts a single call with the real mobile and name. Every path ends by dismissing the owner's
 * dialog.
 */
package com.belrebex.qoffice.biz.persondetail.action;

import android.app.Activity;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.persondetail.callback.MenuItem2;
import com.belrebex.qoffice.util.StringUtils;
import com.belrebex.uban.R;

class CallOptionClickListener implements MenuItem2 {

    private final CallDialogHelper owner;
    private final String obj;
    private final Activity activity;
    private final String mobile;
    private final boolean isOutgoing;
    private final String uRealMobile;
    private final String mName;

    CallOptionClickListener(CallDialogHelper owner, String obj, Activity activity, String mobile, boolean isOutgoing, String uRealMobile, String mName) {
        this.owner = owner;
        this.obj = obj;
        this.activity = activity;
        this.mobile = mobile;
        this.isOutgoing = isOutgoing;
        this.uRealMobile = uRealMobile;
        this.mName = mName;
    }

    @Override
    public void onClick() {
        // Labels are matched by exact string equality with resources, so an array entry whose text
        // differs from all of them falls into the final prefix branch.
        if (!obj.equals(activity.getString(R.string.dialog_cancle))) {
            if (obj.equals(activity.getString(R.string.copy))) {
                SystemUtils.copyToClipboard(mobile);
                ToastUtils.showToast(activity,
                        activity.getString(R.string.copy_success));
            } else if (obj.equals(activity
                    .getString(R.string.guide_msg))) {
                ContactActions.copyText(activity, mobile);
            } else if (obj.equals(activity
                    .getString(R.string.current_device_to_call))) {
                // The 328 click event is logged only for outgoing calls that carry a non-empty
                // real mobile.
                if (isOutgoing && !StringUtils.isEmpty(this.uRealMobile)) {
                    DataClick.onEvent(328);
                }
                ContactActions.dialFromCallLog(activity, "",
                        mobile);
            } else if (obj
                    .equals(activity
                            .getString(R.string.binesscall))) {
                ContactActions.startSingleCall(activity, null,
                        mobile, uRealMobile, mName);
            } else {
                try {
                    // An unmatched label is treated as an IP-prefix entry: the digits extracted
                    // from the label become the dial prefix. If extraction throws, the number is
                    // dialed with no prefix instead.
                    String prefix = ContactActions.extractDigits(getLabel());
                    ContactActions.dialFromCallLog(activity, prefix, mobile);
                } catch (Exception e) {
                    ContactActions.dialFromCallLog(activity, "",
                            mobile);
                }
            }
        }
        // This also runs for cancel, and relies on showOptionsDialog having set owner.dialog
        // before the list was shown.
        owner.dialog.dismiss();
    }

    @Override
    public String getLabel() {
        return obj;
    }

}
