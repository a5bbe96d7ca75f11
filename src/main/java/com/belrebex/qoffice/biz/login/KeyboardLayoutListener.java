/*
 * Guesses whether the soft keyboard is open on each global layout pass of LoginActivity, by
 * comparing the root view's height with the login container's height. While the keyboard is open
 * it hides the user head and, on low-density screens, pulls the phone field up. Once the keyboard
 * closes it shows the head again and restores the field's dimension-based top margin.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivity activity;

    KeyboardLayoutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int layoutHeight = activity.loginContainer.getRootView().getHeight();
        int loginHeight = activity.loginContainer.getHeight();
        // The threshold is 100 dp in pixels; for example, at density 1.5 the gap must be at least
        // 150 px.
        if (layoutHeight - loginHeight >= 100 * activity.getResources().getDisplayMetrics().density) {

            activity.userHead.setVisibility(View.GONE);

            // Only screens with density below 2 get the smaller margin, computed by
            // AppHelper.pxFromDimension from 10.
            if (activity.getResources().getDisplayMetrics().density < 2){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.phoneEdit.getLayoutParams();
                params.setMargins(0, AppHelper.pxFromDimension(activity, 10), 0, 0);
                activity.phoneEdit.setLayoutParams(params);
                // pendingFlag lets the other branch know a margin was changed. It is not cleared,
                // so the restore repeats on every later pass without the keyboard.
                activity.pendingFlag = true;
            }
        } else {
            activity.userHead.setVisibility(View.VISIBLE);

            if (activity.pendingFlag){
                // 重新设置登录输入框的上边距
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.phoneEdit.getLayoutParams();
                params.setMargins(0, activity.getResources().getDimensionPixelOffset(R.dimen.login_et_margin_top), 0, 0);
                activity.phoneEdit.setLayoutParams(params);
            }
        }
    }
}
