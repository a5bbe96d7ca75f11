/*
 * Shows a full-screen tip popup built from popup_msg, which closes when the container or the know
 * button is tapped. The text block is placed at show time from the anchor view: the space from the
 * anchor's bottom to the screen bottom, less the status bar, becomes part of the text's bottom
 * margin. The constructor does the rest of the setup through init.
 */
package com.belrebex.qoffice.biz.guide;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

public class MessageTipsPopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private LinearLayout textContainer;
    private TextView knowButton;

    public MessageTipsPopup(Activity activity) {
        this.activity = activity;
        init();
    }

    public void show(View view) {
        int screenHeight = AppHelper.getScreenHeight(activity);
        int statusBarHeight = AppHelper.getStatusBarHeight(activity);
        // Example: screen height 1920, anchor bottom 1700 and status bar 60 give 160. Zero or less
        // leaves the layout's own params untouched.
        int titleBarHeight = screenHeight - view.getBottom() - statusBarHeight;
        if (titleBarHeight > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,
                    0,
                    activity.getResources().getDimensionPixelSize(R.dimen.guide_tips_msg_marginRight),
                    titleBarHeight + activity.getResources().getDimensionPixelSize(R.dimen.guide_tips_msg_marginTop));
            textContainer.setLayoutParams(lp);
        }
        // Offsets are 0,0 with no gravity since the popup is screen-sized, so the view only
        // anchors it to the window.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private void init() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_msg, null);
        this.setWidth(AppHelper.getScreenWidth(activity));
        this.setHeight(AppHelper.getScreenHeight(activity));
        this.setContentView(popupView);
        knowButton = (TextView) popupView.findViewById(R.id.btnKnow);
        // A tap anywhere on the container dismisses the popup, not only the button.
        popupView.findViewById(R.id.container).setOnClickListener(this);
        knowButton.setOnClickListener(this);
        textContainer = (LinearLayout) popupView.findViewById(R.id.textContainer);
        this.setOutsideTouchable(false);
        this.update();
        this.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

}
