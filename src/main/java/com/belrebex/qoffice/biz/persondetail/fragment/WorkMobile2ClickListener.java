package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

/**
 * Dials homePhone, read from the fragment itself rather than from a UserVo, through
 * SinFragment.dialNumber; the field must be non-null at click time.
 */
class WorkMobile2ClickListener implements View.OnClickListener {
    final SinFragment fragment;

    WorkMobile2ClickListener(SinFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // The third argument is true only for exactly 11 characters.
        if (this.fragment.homePhone.length() == 11) {
            this.fragment.dialNumber(this.fragment.homePhone, false, true);
            return;
        }

        this.fragment.dialNumber(this.fragment.homePhone, false, false);
    }
}
