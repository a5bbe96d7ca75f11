/*
 * Runs after the profile request succeeds. Unless the activity has finished, it reads the profile
 * stored under "pedometerprofile" in PreferenceStore, falls back to a default profile, loads the
 * week data, and pushes dailyInfos into the pager.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.content.Context;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.vo.pedometer.PedometerProfile;

class ProfileLoadCallback extends ContextApiCallback {
    final PedometerActivity activity;

    ProfileLoadCallback(PedometerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override public void onDataSuccess(Object data) {
        // The data is cast to Void, so only null goes through; any other object throws
        // ClassCastException.
        onProfileLoaded((Void) data);
    }

    public void onProfileLoaded(Void v) {
        if (!activity.isFinished()) {

            activity.profile = PreferenceStore.getInstance().get("pedometerprofile", PedometerProfile.class);
            if (activity.profile == null) {
                // A default profile ensures activity.profile is not null after this block.
                activity.profile = PedometerProfile.createDefaultProfile();
            }


            activity.loadWeekData();

            // The pager is refreshed after loadWeekData so it shows the dailyInfos that call
            // leaves behind.
            activity.pagerAdapter.setData(activity.dailyInfos);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
