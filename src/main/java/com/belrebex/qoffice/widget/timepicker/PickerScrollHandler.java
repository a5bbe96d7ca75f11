package com.belrebex.qoffice.widget.timepicker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves a released wheel back to rest a few pixels a tick; at rest it stops the ticks and
 * reports the selected item.
 */
class PickerScrollHandler extends Handler {

	private static final float STEP = 10f;

	final PickerView view;

	PickerScrollHandler(PickerView view) {
		// Ticks run on the main thread whichever thread made the handler, because they touch the
		// view.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Within one step it snaps to zero rather than overshooting. For example, 25 goes to 15,
		// then 5, then 0.
		if (Math.abs(view.moveOffset) <= STEP) {
			view.moveOffset = 0;
			if (view.scrollTask != null) {
				view.scrollTask.cancel();
				view.scrollTask = null;
			}
			view.notifySelect();
		} else {
			// signum makes the offset step toward zero from either side.
			view.moveOffset -= Math.signum(view.moveOffset) * STEP;
		}
		view.invalidate();
	}
}
