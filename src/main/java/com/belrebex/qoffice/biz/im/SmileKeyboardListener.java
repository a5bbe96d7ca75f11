/*
 * Shows the emoji panel when the switch opens it. It builds the emoji adapter on first use, or
 * again when the keyboard height differs from the cached one, then makes the panel the only
 * visible one and updates the voice icon.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;

class SmileKeyboardListener implements KPSwitchConflictUtil.SwitchClickListener {

    final ChatDetailActivity activity;

    SmileKeyboardListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickSwitch(boolean paramBoolean) {
        if (paramBoolean) {
            activity.smileLayout.setVisibility(View.VISIBLE);
            // Rebuild the emoji pages when the panel height changed
            if (activity.keyboardHeight != cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(activity) || activity.emojAdapter == null) {
                // The cache is updated before the adapter is built, so the next opening at the
                // same height skips the rebuild.
                activity.keyboardHeight = cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(activity);
                activity.emojAdapter = new EmojAdapter(activity.getSupportFragmentManager(), EmojAdapter.EmojType.SMILE, activity.smileListener, activity.bigSmileListener, cn.dreamtobe.kpswitch.util.KeyboardUtil.getKeyboardHeight(activity));
                // The page dots are sized from getPageSize(0) of the new adapter before it is
                // attached to the pager.
                activity.smileDot.setImageCount(activity.emojAdapter.getPageSize(0));
                activity.smileViewPager.setAdapter(activity.emojAdapter);
                activity.smileViewPager.addOnPageChangeListener(activity.new PagerListener());
            }
            // Runs on every opening, whether or not the adapter was rebuilt.
            activity.showOnlyPanel(activity.smileLayout.getId());
            activity.updateVoiceIcon();
        }
    }

}
