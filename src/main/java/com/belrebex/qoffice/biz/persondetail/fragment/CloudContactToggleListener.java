/*
 * On every click, calls CloudContactFragment.callWithFlag with the string fixed at construction
 * and the flag always true; the clicked view is ignored.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.view.View;

class CloudContactToggleListener implements View.OnClickListener {
    final CloudContactFragment fragment;
    final String value;

    CloudContactToggleListener(CloudContactFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    public void onClick(View view) {
        this.fragment.callWithFlag(value, true);
    }
}
