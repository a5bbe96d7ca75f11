package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

import com.belrebex.framework.vo.contacts.UserVo;

/**
 * Dials the user's workPhone through SinFragment.dialNumber; the user and workPhone must be
 * non-null when clicked.
 */
class FixedPhoneClickListener implements View.OnClickListener {
    final SinFragment fragment;
    final UserVo user;

    FixedPhoneClickListener(SinFragment fragment, UserVo user) {
        this.fragment = fragment;
        this.user = user;
    }

    public void onClick(View view) {
        // Only exactly 11 characters sets the third argument true; 8 characters gives false, and
        // the second argument is false either way.
        if (this.user.workPhone.length() == 11) {
            this.fragment.dialNumber(this.user.workPhone, false, true);
            return;
        }

        this.fragment.dialNumber(this.user.workPhone, false, false);
    }
}
