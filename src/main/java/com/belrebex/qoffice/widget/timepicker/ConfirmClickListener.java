/*
 * Click listener that holds its binder and target and, on each click, calls confirm on the target
 * picker.
 */
package com.belrebex.qoffice.widget.timepicker;

import android.view.View;

/**
 * The time picker's confirm button.
 */
class ConfirmClickListener<T extends TimePicker> implements View.OnClickListener {

	final TimePicker$$ViewBinder<T> binder;
	final T target;

	ConfirmClickListener(TimePicker$$ViewBinder<T> binder, T target) {
		this.binder = binder;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.confirm();
	}
}
