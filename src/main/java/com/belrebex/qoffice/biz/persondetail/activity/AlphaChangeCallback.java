/*
 * Fades the activity's title view in step with scrolling by dividing the reported value by 100, so
 * 50 becomes alpha 0.5.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;

import com.belrebex.qoffice.biz.persondetail.callback.ScrollCallback;

class AlphaChangeCallback implements ScrollCallback {

    private final PersonDetailActivity activity;

    AlphaChangeCallback(PersonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float alpha) {
        // Nothing happens until the title view exists.
        if (activity.titleView == null) {
            return;
        }
        // The view is made visible on the first scroll so that the alpha change can be seen.
        if (activity.titleView.getVisibility() != View.VISIBLE) {
            activity.titleView.setVisibility(View.VISIBLE);
        }
        activity.titleView.setAlpha(alpha / 100f);
    }

}
