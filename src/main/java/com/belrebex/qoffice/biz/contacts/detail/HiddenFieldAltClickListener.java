/*
 * Click handler that passes the fragment's homePhone, read at click time, to callNumber with the
 * flag set to false.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class HiddenFieldAltClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;

    HiddenFieldAltClickListener(DetailTabFragment detailTabFragment) {
        this.fragment = detailTabFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callNumber(this.fragment.homePhone, false);
    }
}
