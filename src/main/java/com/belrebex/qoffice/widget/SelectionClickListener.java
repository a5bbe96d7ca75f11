/*
 * Reads and writes the controller's fields directly: clickable, itemViews, currentSelected and
 * itemClickListener.
 */
package com.belrebex.qoffice.widget;

import android.view.View;

/**
 * Marks the tapped item of a SelectionController as the selected one and tells its listener.
 */
class SelectionClickListener implements View.OnClickListener {

	final SelectionController controller;

	SelectionClickListener(SelectionController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (!controller.clickable) {
			return;
		}
		// Views not in itemViews are ignored.
		int index = controller.itemViews.indexOf(v);
		if (index < 0) {
			return;
		}
		// A negative currentSelected means nothing is selected yet, so there is no old background
		// to clear. Tapping the selected item again reapplies its background and still notifies.
		if (controller.currentSelected >= 0 && controller.currentSelected != index) {
			controller.setUnClickBackground(controller.itemViews.get(controller.currentSelected));
		}
		controller.setClickBackground(controller.itemViews.get(index));
		controller.currentSelected = index;
		if (controller.itemClickListener != null) {
			controller.itemClickListener.onItemClick(v, index);
		}
	}
}
