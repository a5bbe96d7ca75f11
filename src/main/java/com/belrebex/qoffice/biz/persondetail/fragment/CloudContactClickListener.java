/*
 * Passes the string fixed at construction to CloudContactFragment.composeMail on every click; the
 * clicked view itself is ignored.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

class CloudContactClickListener implements View.OnClickListener {
    final CloudContactFragment fragment;
    final String value;

    CloudContactClickListener(CloudContactFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    public void onClick(View view) {
        this.fragment.composeMail(value);
    }
}
