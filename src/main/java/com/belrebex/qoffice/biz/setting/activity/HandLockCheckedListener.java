/*
 * Reacts to the gesture-lock switch on SecurityActivity. It always shows or hides the gesture
 * rows, then starts setup or the lock screen depending on the stored HasGesture flag and lock_key.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.widget.CompoundButton;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockSetupActivity;

class HandLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SecurityActivity activity;
    HandLockCheckedListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setGestureViewsVisible(isChecked);
        // Trace of the four cases. On with HasGesture false goes to setup. Off with HasGesture
        // true reaches the else-if (true && true). On with HasGesture true, and off with it false,
        // start nothing.
        if (isChecked && !PreferenceStore.getInstance().getBoolean("HasGesture")) {
            // Enabling without a saved gesture starts the gesture setup
            String key = PreferenceStore.getInstance().getString("lock_key");
            // If HasGesture is false but lock_key is not empty, turning the switch on only shows
            // the gesture views and launches nothing.
            if(key.equals("")){
                LockSetupActivity.start(activity);
            }

        } else if (!(isChecked && PreferenceStore.getInstance().getBoolean("HasGesture"))&&(isChecked || PreferenceStore.getInstance().getBoolean("HasGesture"))){
            // Disabling an existing gesture opens the lock screen in close mode
            if (!isChecked && PreferenceStore.getInstance().getBoolean("HasGesture")) {
                LockActivity.start(activity, "close");
            }
        }
    }
}
