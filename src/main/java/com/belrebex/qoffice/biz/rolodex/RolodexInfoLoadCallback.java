/*
 * Loads a card into the info screen from the server response: the string is parsed into a
 * RolodexInfo, converted to the activity's view object and displayed. A response that does not
 * parse shows a server failure toast and closes the screen. A request exception also closes the
 * screen, after the base class has handled it.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.content.Context;

import com.belnevio.freeza.util.ToastUtils;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.database.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.CardUtils;
import com.belrebex.uban.R;

class RolodexInfoLoadCallback extends ContextApiCallback {

    final RolodexInfoActivity activity;

    RolodexInfoLoadCallback(RolodexInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object data) {
        String info = (String) data;
        applyLoadedCard(info);
    }

    public void applyLoadedCard(String info) {
        RolodexInfo rolodexInfo = CardUtils.parseRolodexInfo(info);
        // A parse failure finishes the screen before hideProgressDialog is ever reached.
        if (rolodexInfo == null) {
            ToastUtils.showToast(activity, activity.getString(R.string.req_server_fail));
            activity.finish();
            return;
        }
        activity.hideProgressDialog();
        activity.rolodexInfo = CardUtils.toInfoVo(rolodexInfo);
        // The remark is reset to empty before fillInfo populates the screen from the new
        // rolodexInfo.
        activity.updateRemarkContent("");
        activity.fillInfo();
    }

    @Override
    public void onException(int errorCode, String reason) {
        // Base handling runs first; the screen then closes because it has no card to show.
        super.onException(errorCode, reason);
        activity.finish();
    }
}
