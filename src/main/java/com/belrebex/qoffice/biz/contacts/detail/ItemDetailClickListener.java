/*
 * On each click, hands the fragment's current mobile to sendSms, so later changes to that field
 * take effect.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

class ItemDetailClickListener implements View.OnClickListener {
    final DetailTabFragment fragment;

    ItemDetailClickListener(DetailTabFragment detailTabFragment) {
        this.fragment = detailTabFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.sendSms(this.fragment.mobile);
    }
}
