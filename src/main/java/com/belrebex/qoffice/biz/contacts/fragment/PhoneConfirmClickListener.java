/*
 * Click handler that makes SelectPhoneFragment reload its contacts, whatever view was clicked.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.view.View;

class PhoneConfirmClickListener implements View.OnClickListener {
    final SelectPhoneFragment fragment;

    PhoneConfirmClickListener(SelectPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reloadContacts();
    }
}
