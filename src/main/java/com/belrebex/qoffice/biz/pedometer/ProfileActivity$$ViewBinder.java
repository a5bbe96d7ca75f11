/*
 * Connects ProfileActivity to its layout. The height and weight labels, the gender radio group and
 * its two buttons are found by id and cast into the activity's fields. The height and weight rows
 * are wired to setHeight() and setWeight(). unbind nulls the five fields but leaves the row click
 * listeners in place.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.uban.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView throws if its id is missing from the source, and the message names
        // the field.
        target.tvHeight = finder.castView(finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'"), R.id.tv_height, "field 'tvHeight'");
        target.tvWeight = finder.castView(finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'"), R.id.tv_weight, "field 'tvWeight'");
        target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'");
        target.rbMail = finder.castView(finder.findRequiredView(source, R.id.rb_mail, "field 'rbMail'"), R.id.rb_mail, "field 'rbMail'");
        target.rbFemail = finder.castView(finder.findRequiredView(source, R.id.rb_femail, "field 'rbFemail'"), R.id.rb_femail, "field 'rbFemail'");
        // The whole row layout takes the click, not just its text. The debouncing listener lets
        // one of several rapid taps through, so a burst of taps opens a single picker.
        View view = finder.findRequiredView(source, R.id.height_layout, "method 'setHeight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setHeight();
                    }

                });
        view = finder.findRequiredView(source, R.id.weight_layout, "method 'setWeight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.setWeight();
                    }

                });
    }

    @Override
    public void unbind(T target) {
        // From here on the activity's view fields are null and must not be used.
        target.tvHeight = null;
        target.tvWeight = null;
        target.radioGroup = null;
        target.rbMail = null;
        target.rbFemail = null;
    }
}
