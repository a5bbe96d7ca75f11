/*
 * Click handler that hides a guide overlay, calls its dismiss listener if one is set, and then
 * detaches the overlay from the activity's decor view.
 */
package com.belrebex.qoffice.biz.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

class DismissClickListener implements View.OnClickListener {
    final GuideOverlayView overlay;

    DismissClickListener(GuideOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        overlay.setVisibility(View.GONE);
        if (overlay.dismissListener != null) {
            overlay.dismissListener.onDismiss();
        }
        ((ViewGroup) ((Activity) overlay.getContext()).getWindow().getDecorView()).removeView(overlay);
    }
}
