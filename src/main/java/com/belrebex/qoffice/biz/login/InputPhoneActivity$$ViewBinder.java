/*
 * Binds InputPhoneActivity's views. It looks up each required view by id and stores the next,
 * phone and clear views in the target's fields. It also attaches click listeners, each receiving
 * the binder and the target, to the next view and the two agreement views. unbind clears the three
 * fields but leaves the listeners on the views.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class InputPhoneActivity$$ViewBinder<T extends InputPhoneActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method to report in the error raised when
        // this id is missing from the layout.
        view = finder.findRequiredView(source, R.id.next_step,
                "field 'mNextView' and method 'next'");
        target.mNextView = view;
        view.setOnClickListener(new InputPhoneNextClickListener(this, target));

        // castView casts the found view to the field's type, PhoneEditText.
        target.mPhoneView = finder.castView(finder.findRequiredView(source,
                        R.id.register_phone, "field 'mPhoneView'"), R.id.register_phone,
                "field 'mPhoneView'");

        target.mClearView = finder.findRequiredView(source, R.id.clear_phone_number,
                "field 'mClearView'");
        view = finder.findRequiredView(source, R.id.service_agreement,
                "method 'clickService'");
        view.setOnClickListener(new InputPhoneServiceClickListener(this, target));

        view = finder.findRequiredView(source, R.id.personal_agreement,
                "method 'clickPerson'");
        view.setOnClickListener(new InputPhonePersonClickListener(this, target));

    }

    @Override
    public void unbind(T target) {
        target.mNextView = null;
        target.mPhoneView = null;
        target.mClearView = null;
    }
}
