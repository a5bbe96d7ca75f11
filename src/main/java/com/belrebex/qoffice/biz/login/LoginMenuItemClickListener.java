/*
 * Maps taps on LoginActivity's help menu to actions by list position.
 */
package com.belrebex.qoffice.biz.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class LoginMenuItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    LoginMenuItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            // Position 0 logs the same analytics events as position 3, then opens
            // InputPhoneActivity with the typed phone text and the value 2.
            case 0:
                com.umeng.analytics.MobclickAgent.onEvent(activity, "passwordset_click");
                DataClick.onEvent(6);
                InputPhoneActivity.start(activity, activity.phoneEdit.getText().toString(),
                        2);
                break;
            case 1:
                // Position 1 opens CheckNetActivity.
                CheckNetActivity.start(activity);
                break;
            case 2:
                // The call dialog is built only once and kept on the activity, so later taps reuse
                // it; confirming it dials through CallDialogConfirmListener.
                if (activity.dialog == null) {
                    activity.dialog = new CommonDialog(activity, new CallDialogConfirmListener(this));
                    activity.dialog.setTitle(activity.getString(R.string.dialog_call_title));
                    TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_text_view, null);
                    textView.setText(activity.getString(R.string.phone_num));
                    activity.dialog.setContent(textView);
                }
                activity.dialog.show();
                break;
            case 3:
                // Position 3 logs the same events as position 0 and opens the login help page in
                // CommonWebViewActivity.
                com.umeng.analytics.MobclickAgent.onEvent(activity, "passwordset_click");
                DataClick.onEvent(6);
                CommonWebViewActivity.startUrl(activity, "http://video.statics.cdn.example/FAQ/login_help.html");
                break;
        }
        // Runs after every position, including any that no case handles.
        activity.helpMenuDialog.dismiss();
    }
}
