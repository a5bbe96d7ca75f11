/*
 * Saves the double-card switch state under the "doublecard" key of the shared PreferenceStore each
 * time the switch flips.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

import com.belnevio.freeza.util.PreferenceStore;

class DoubleCardCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BaseSettingActivity activity;

    DoubleCardCheckListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch writes the same value as isChecked, so after any change the stored flag
        // matches the switch.
        if (isChecked) {
            PreferenceStore.getInstance().putBoolean("doublecard", true);
        } else {
            PreferenceStore.getInstance().putBoolean("doublecard", false);
        }
    }

}
