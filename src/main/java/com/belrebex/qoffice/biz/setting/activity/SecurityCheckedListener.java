/*
 * Mirrors the switch into IPSettingActivity.setCustomIpsEnabled, passing true when checked and
 * false when unchecked, so the custom IP entries follow the switch every time it changes.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

class SecurityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final IPSettingActivity activity;

    SecurityCheckedListener(IPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.setCustomIpsEnabled(true);
        } else {
            activity.setCustomIpsEnabled(false);
        }
    }
}
