/*
 * Connects PickerActivity to its layout. pickerView and tvTitle are looked up by id and cast, and
 * the cancel and confirm buttons call the activity's cancel() and confirm(). unbind clears only
 * the two fields; the click listeners stay on the views.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.qoffice.widget.timepicker.PickerView;
import com.belrebex.uban.R;

public class PickerActivity$$ViewBinder<T extends PickerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the source, naming the field, so a
        // layout without these views stops binding here.
        target.pickerView = finder.castView(finder.findRequiredView(source, R.id.picker_view, "field 'pickerView'"), R.id.picker_view, "field 'pickerView'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        View view = finder.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
        // The debouncing listener drops a further click that comes before the first one's
        // re-enable step has run on the main thread, so a fast double tap reaches cancel() once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.cancel();
                    }

                });
        view = finder.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.confirm();
                    }

                });
    }

    @Override
    public void unbind(T target) {
        target.pickerView = null;
        target.tvTitle = null;
    }
}
