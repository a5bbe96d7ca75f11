/*
 * Click handler that closes AttenderListActivity when its view is tapped.
 */
package com.belrebex.qoffice.biz.note;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final  AttenderListActivity activity;
    CloseActivityClickListener(AttenderListActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
