/*
 * Click handler for one thumbnail's delete button. It forwards the row position captured at bind
 * time to the activity's deletePhoto.
 */
package com.belrebex.qoffice.biz.camera;

import android.view.View;

/**
 * 删除事件监听
 */
class PhotoDeleteListener implements View.OnClickListener {

    final CameraPhotoAdapter adapter;
    final int position;

    PhotoDeleteListener(CameraPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.deletePhoto(position);
    }
}
