/*
 * Turns a click on a contact icon into an action on the given person-detail fragment, using the
 * clicked view's tag as the value. The mobile icon passes it to callOrMail, the msn icon to
 * ContactActions.copyText, and the mail icon to ContactActions.openMailCompose together with the
 * host's getName2.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.content.Context;
import android.view.View;

import com.belrebex.qoffice.biz.persondetail.action.ContactActions;
import com.belrebex.uban.R;

class ContactActionListener implements View.OnClickListener {
    final BasePersonDetailFragment fragment;

    ContactActionListener(BasePersonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String tag = v.getTag().toString();
        switch (v.getId()) {
            case R.id.img_mobile:
                fragment.callOrMail(tag);
                break;
            case R.id.img_msn:
                ContactActions.copyText(fragment.getActivity(), tag);
                break;
            case R.id.img_mail:
                ContactActions.openMailCompose((Context) fragment.getActivity(), fragment.host.getName2(), tag);
                break;
        }
    }
}
