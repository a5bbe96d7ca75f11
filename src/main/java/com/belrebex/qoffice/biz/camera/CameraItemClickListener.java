/*
 * Opens the full-size preview screen for a tapped thumbnail, passing the tapped position and the
 * activity's list of photo URLs.
 */
package com.belrebex.qoffice.biz.camera;

import android.view.View;
import android.widget.AdapterView;

class CameraItemClickListener implements AdapterView.OnItemClickListener {

	final CameraNewActivity activity;
	
	CameraItemClickListener(CameraNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Request code 11 lets the activity recognise this preview's result when it comes back.
		PhotoPreviewActivity.start(activity, position, activity.photoUrls,
                11);
	}

}
