/*
 * Routes taps on the network check screen: the start button runs a connectivity check, the phone
 * number opens a call confirmation dialog, and the exit button closes the screen. Every piece of
 * state it touches, including the views, the cached dialog and checkNetwork itself, lives on the
 * CheckNetActivity passed in. The dialog's confirm callback gets back to that activity through
 * this listener.
 */
package com.belrebex.qoffice.biz.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

class CheckNetClickListener implements View.OnClickListener {
    final CheckNetActivity activity;

    CheckNetClickListener(CheckNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start: {
                // The button's current label picks the branch. If it equals checknet_recheck, a
                // check has already run, so the earlier result views are hidden and the info text
                // is shown again before checking.
                if (activity.getString(R.string.checknet_recheck).equals(activity.startButton.getText().toString())) {
                    MobclickAgent.onEvent(activity, "pingagainbutton_click");
                    activity.tvResult.setVisibility(View.GONE);
                    activity.tvNetResultState.setVisibility(View.GONE);
                    activity.tvShineResultState.setVisibility(View.GONE);
                    activity.tvTypeResultState.setVisibility(View.GONE);
                    activity.tvInfo.setVisibility(View.VISIBLE);
                    activity.supportLayout.setVisibility(View.GONE);
                    activity.checkNetwork();
                } else {
                    // On a first run nothing is on screen yet, so the check starts without
                    // resetting any views.
                    activity.checkNetwork();
                    MobclickAgent.onEvent(activity, "pingbutton_click");
                    DataClick.onEvent(8);
                }
                break;
            }
            case R.id.tv_phoneNum: {
                // The dialog is built only on the first tap and cached in menuPopup; later taps
                // just show it again.
                if (activity.menuPopup == null) {
                    activity.menuPopup = new CommonDialog(activity, new CheckNetCallDialogListener(this));
                    activity.menuPopup.setTitle(activity.getString(R.string.dialog_call_title));
                    TextView tv = (TextView) LayoutInflater.from(activity).inflate(
                            R.layout.dialog_text_view, null);
                    tv.setText(activity.getString(R.string.phone_num));
                    activity.menuPopup.setContent(tv);
                }
                activity.menuPopup.show();
                break;
            }
            case R.id.btn_exit: {
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
