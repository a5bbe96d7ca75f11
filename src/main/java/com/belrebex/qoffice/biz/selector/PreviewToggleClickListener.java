package com.belrebex.qoffice.biz.selector;

import android.view.View;

class PreviewToggleClickListener implements View.OnClickListener {
	final ShowAlbumImageActivity activity;

	PreviewToggleClickListener(ShowAlbumImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Toggles the bars by the current barsVisible flag.
		if (activity.barsVisible)
			activity.hideBars();
		else
			activity.showBars();
	}

}
