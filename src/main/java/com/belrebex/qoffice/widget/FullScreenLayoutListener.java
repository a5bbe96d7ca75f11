/*
 * Takes the preview size of a FullScreenRecordView on global layout, resizes the preview to the
 * video dimensions and shows the view's items.
 */
package com.belrebex.qoffice.widget;

import android.view.ViewTreeObserver;

class FullScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FullScreenRecordView recordView;

    FullScreenLayoutListener(FullScreenRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onGlobalLayout() {
        if (!recordView.layoutMeasured) {
            recordView.previewHeight = recordView.previewView.getHeight();
            recordView.previewWidth = recordView.previewView.getWidth();
            recordView.resizePreview(recordView.videoWidth, recordView.videoHeight);
            recordView.setItemVisible(true);
            // The listener stays registered; only a non-zero width and height set layoutMeasured,
            // so if layout ran before the preview had a size, the next pass measures again and
            // repeats the resize and visibility calls.
            if(recordView.previewWidth != 0 && recordView.previewHeight != 0){
                recordView.layoutMeasured = true;
            }
        }
    }
}
