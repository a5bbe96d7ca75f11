/*
 * Connects TimePicker's fields to the views found in the given source and attaches click listeners
 * for confirm and cancel; unbind drops the field references. Each lookup uses findRequiredView,
 * whose description string names the field or method that needs that id.
 */
package com.belrebex.qoffice.widget.timepicker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

public class TimePicker$$ViewBinder<T extends com.belrebex.qoffice.widget.timepicker.TimePicker>
implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused and holds the last view found, which is why the confirm listener is
        // attached right after btnConfirm's lookup.
        View view;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.pvDate, "field 'pvDate'");
        target.pvDate = finder.castView(view, R.id.pvDate, "field 'pvDate'");
        view = finder.findRequiredView(source, R.id.pvHour, "field 'pvHour'");
        target.pvHour = finder.castView(view, R.id.pvHour, "field 'pvHour'");
        view = finder.findRequiredView(source, R.id.pvMinute, "field 'pvMinute'");
        target.pvMinute = finder.castView(view, R.id.pvMinute, "field 'pvMinute'");
        view = finder.findRequiredView(source, R.id.tvTitleYear, "field 'tvTitleYear'");
        target.tvTitleYear = finder.castView(view, R.id.tvTitleYear, "field 'tvTitleYear'");
        view = finder.findRequiredView(source, R.id.tvTitleDate, "field 'tvTitleDate'");
        target.tvTitleDate = finder.castView(view, R.id.tvTitleDate, "field 'tvTitleDate'");
        view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirm'");
        target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
        view.setOnClickListener(new ConfirmClickListener(this, target));
        // Cancel needs only a click listener, so its view is looked up but stored in no field.
        view = finder.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners set in bind stay on their views.
        target.layout = null;
        target.pvDate = null;
        target.pvHour = null;
        target.pvMinute = null;
        target.tvTitleYear = null;
        target.tvTitleDate = null;
        target.btnConfirm = null;
    }
}
