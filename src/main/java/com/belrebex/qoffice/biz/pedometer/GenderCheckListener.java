/*
 * Sets activity.profile.isMan from the gender radio selection and logs one analytics event per
 * choice.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileActivity activity;
    GenderCheckListener(ProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The check compares view ids. Any other checked id, including -1 when the group is
        // cleared, leaves isMan unchanged.
        if (checkedId == activity.rbMail.getId()) {
            MobclickAgent.onEvent(activity.context, "personalinfor_male_click");
            activity.profile.isMan = true;
        } else if (checkedId == activity.rbFemail.getId()) {
            MobclickAgent.onEvent(activity.context,"personalinfor_female_click");
            activity.profile.isMan = false;
        }
    }
}
