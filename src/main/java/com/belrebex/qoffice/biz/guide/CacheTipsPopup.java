/*
 * Shows a full-screen tip popup built from the popup_ucache layout, with its text block pushed
 * below the status bar and in from the right by dimension resources. The constructor does all
 * setup through init, so show only needs an anchor view, and a tap on the container or the know
 * button dismisses it.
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

public class CacheTipsPopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private LinearLayout textContainer;
    private TextView knowButton;

    public CacheTipsPopup(Activity activity) {
        this.activity = activity;
        init();
    }

    public void show(View view) {
        // Offsets are 0,0 with no gravity because the popup is already screen-sized, so the view
        // only attaches the popup to its window.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private void init() {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_ucache, null);
        this.setWidth(AppHelper.getScreenWidth(activity));
        this.setHeight(AppHelper.getScreenHeight(activity));
        this.setContentView(popupView);
        knowButton = (TextView) popupView.findViewById(R.id.btnKnow);

        popupView.findViewById(R.id.container).setOnClickListener(this);
        knowButton.setOnClickListener(this);

        textContainer = (LinearLayout) popupView.findViewById(R.id.textContainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin adds the status bar height so the text clears it, since the popup starts
        // at the very top of the screen.
        lp.setMargins(0, AppHelper.getStatusBarHeight(activity) + activity.getResources().getDimensionPixelSize(R.dimen.guide_tips_cache_marginTop),
                activity.getResources().getDimensionPixelSize(R.dimen.guide_tips_cache_marginRight), 0);
        textContainer.setLayoutParams(lp);

        this.setOutsideTouchable(false);
        this.update();
        this.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

}
