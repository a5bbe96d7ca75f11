/*
 * On each global layout pass, sets the bottom margin of the info screen's scroll content by
 * comparing its measured height with the available height given at construction.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class BottomMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RolodexInfoActivity activity;
    final int availableHeight;

    BottomMarginLayoutListener(RolodexInfoActivity activity, int availableHeight) {
        this.activity = activity;
        this.availableHeight = availableHeight;
    }

    @Override
    public void onGlobalLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.scrollContent.getLayoutParams();
        // Short content is pushed up so it fills the space left above the pull-down layout
        if (activity.scrollContent.getHeight() < availableHeight) {
            // Example: available 1000, content 600 and a pull-down layout 150 tall give a bottom
            // margin of 250.
            params.bottomMargin = availableHeight - activity.scrollContent.getHeight() - activity.xialaLayout.getHeight();
        } else {
            params.bottomMargin = 100;
        }
        // Setting the params back on the view makes the new margin take effect; changing the field
        // alone does not.
        activity.scrollContent.setLayoutParams(params);
    }
}
