/*
 * Shows the function grid panel when the switch opens it, deriving its padding and row spacing
 * from the keyboard height, then makes it the only visible panel, updates the voice icon and loads
 * the last picture.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.uban.R;

class GridKeyboardListener implements KPSwitchConflictUtil.SwitchClickListener {

    final ChatDetailActivity activity;

    GridKeyboardListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickSwitch(boolean paramBoolean) {
        // A false value from the switch does nothing.
        if (paramBoolean) {

            activity.shortcutGrid.setVisibility(View.VISIBLE);

            // Spread the two grid rows evenly over the panel height
            int height = cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(activity);
            // Example: if the keyboard height is 800 px and dpToPx(65) returns 195, then (800 -
            // 390) / 3 = 136 px per gap; integer division drops any remainder.
            height = (height - AppHelper.dpToPx(activity, 65) * 2) / 3;
            int toolsHeaderHeight = AppHelper.dpToPx(activity, 20);
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
            // Top padding and row spacing both subtract the header height while bottom padding
            // keeps the full gap, so a gap of 136 and a header of 60 give 76, 76 and 136.
            activity.shortcutGrid.setPadding(padding, height - toolsHeaderHeight, padding, height);
            activity.shortcutGrid.setVerticalSpacing(height - toolsHeaderHeight);
            activity.showOnlyPanel(activity.shortcutGrid.getId());
            activity.updateVoiceIcon();
            activity.loadLastPicture();
        }
    }

}
