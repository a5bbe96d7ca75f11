/*
 * Hosts one SurfaceView for the camera preview and scales it to cover this ViewGroup while keeping
 * the preview's aspect ratio. Any overflow is split equally past both edges on the side that does
 * not fit. When the surface is created, the camera is pointed at it and the preview starts.
 * onLayout swaps the preview size to portrait before comparing ratios.
 */
package com.belrebex.qoffice.biz.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class CameraPreviewView extends ViewGroup implements
        SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    // 相机
    private Camera camera;

    private Size previewSize;
    /**
     * Forces the first layout pass to place the child even when the framework reports no change.
     * The flag is cleared after that pass.
     */
    private boolean needsLayout = true;

    public CameraPreviewView(Context context, Camera camera, Size previewSize) {
        super(context);
        this.camera = camera;
        this.previewSize = previewSize;

        initSurfaceView(context);
    }

    private void initSurfaceView(Context context) {
        surfaceView = new SurfaceView(context);
        addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Older Android versions need the push-buffer surface type for a camera preview. Newer
        // versions set it on their own.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 屏幕参数
        if ((changed || needsLayout) && getChildCount() != 0) {
            View child = getChildAt(0);
            final int width = r - l;
            final int height = b - t;
            int previewWidth = width;
            int previewHeight = height;
            if (previewSize != null) {
                // 摄像头预览尺寸
                previewWidth = previewSize.height;
                previewHeight = previewSize.width;
            }
            // Compares aspect ratios by cross-multiplying instead of dividing. For a 1080x1920
            // view and a 720x1280 swapped preview, both sides are 1,382,400, so the else branch
            // runs. There the child width is 720*1920/1280=1080 and the space is 0.
            if (width * previewHeight > height * previewWidth) {
                // When the view is wider than the preview, this height exceeds the view height.
                // The space then goes negative and the child overflows equally at the top and
                // bottom.
                final int scaledChildHeight = previewHeight * width
                        / previewWidth;
                int space = (height - scaledChildHeight) / 2;
                child.layout(0, space, width, height - space);
            } else {
                final int scaledChildWidth = previewWidth * height
                        / previewHeight;
                int space = (width - scaledChildWidth) / 2;
                child.layout(space, 0, width - space, height);
            }

            if (needsLayout)
                needsLayout = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent allows, using the suggested minimum when unconstrained.
        setMeasuredDimension(
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any failure while attaching or starting the preview is swallowed, which leaves the
        // surface blank.
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
