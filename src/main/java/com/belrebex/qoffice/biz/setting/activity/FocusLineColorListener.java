/*
 * Colors the underline below each password field on SettingPswActivity to show focus. A line takes
 * s_text_link_color while its field has focus and settingpassword_notchoice_line once focus
 * leaves. One listener serves all the fields and picks the line by the view's id.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import com.belrebex.uban.R;

class FocusLineColorListener implements View.OnFocusChangeListener {

    final SettingPswActivity activity;

    FocusLineColorListener(SettingPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // etOldPsw drives line0 and etPsw drives line1. Each branch handles both gaining and
        // losing focus, so a line never stays highlighted after its field loses focus.
        if (v.getId() == R.id.etOldPsw) {
            if (hasFocus) {
                activity.line0.setBackgroundColor(activity.getResources().getColor(R.color.s_text_link_color));
            } else {
                activity.line0.setBackgroundColor(activity.getResources().getColor(R.color.settingpassword_notchoice_line));
            }
        } else if (v.getId() == R.id.etPsw) {
            if (hasFocus) {
                activity.line1.setBackgroundColor(activity.getResources().getColor(R.color.s_text_link_color));
            } else {
                activity.line1.setBackgroundColor(activity.getResources().getColor(R.color.settingpassword_notchoice_line));
            }
        } else {
            // Any view other than etOldPsw or etPsw lands here and recolors line2. Attaching this
            // listener to another view would therefore change line2 as well.
            if (hasFocus) {
                activity.line2.setBackgroundColor(activity.getResources().getColor(R.color.s_text_link_color));
            } else {
                activity.line2.setBackgroundColor(activity.getResources().getColor(R.color.settingpassword_notchoice_line));
            }
        }
    }
}
