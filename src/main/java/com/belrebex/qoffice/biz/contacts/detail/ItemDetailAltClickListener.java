/*
 * Click handler that passes the fragment's mobile, read when the tap arrives, to sendSms. The
 * clicked view is ignored.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class ItemDetailAltClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;

    ItemDetailAltClickListener(DetailTabFragment detailTabFragment) {
        this.fragment = detailTabFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.sendSms(this.fragment.mobile);
    }
}
