package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.belrebex.framework.vo.im.PictureVo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * The back camera of the camera screen: it opens with a preview in a container of the screen,
 * takes square pictures into the cache, sets the flash, focuses, and reads codes in preview
 * frames.
 */
public class CameraController {

    public enum FlashMode {
        ON, OFF, AUTO
    }

    private static CameraController instance;

    /** True while the preview runs. */
    public boolean previewing;

    private Camera camera;
    private Camera.Size previewSize;
    private Camera.Size pictureSize;
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Created on first use and never cleared, so the camera state outlives any one screen.
     */
    public static CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    /**
     * Opens the camera and shows its preview in the container; without a camera nothing shows.
     */
    public void open(Activity activity, ViewGroup container) {
        // Opening again while the camera is held does nothing, so no second preview view is added.
        if (camera != null) {
            return;
        }
        // Camera.open throws when the camera is busy or fails, and returns null on a device
        // without a back camera. Either way the controller stays closed.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        previewSize = CameraUtils.findPreviewSize(camera, false, metrics.widthPixels, metrics.heightPixels);
        pictureSize = CameraUtils.findPictureSize(camera, false, metrics.widthPixels, metrics.heightPixels);
        CameraUtils.configureCamera(activity, camera, previewSize, pictureSize);
        // Any earlier preview view is removed first, so the container holds only this one.
        container.removeAllViews();
        container.addView(new CameraPreviewView(activity, camera, previewSize));
        previewing = true;
    }

    public void release() {
        // Cleared first, so autoFocus and takePicture stop reaching the camera at once.
        previewing = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setFlashMode(FlashMode mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        switch (mode) {
            case ON:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case OFF:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            default:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
        }
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // a camera without a flash keeps its parameters
        }
    }

    public void autoFocus() {
        // Focus is asked only while the preview runs, because Camera.autoFocus is only valid then.
        if (camera != null && previewing) {
            camera.autoFocus(new AutoFocusListener(this));
        }
    }

    /**
     * Takes a picture, saves it square in the cache and hands its path to the screen; the preview
     * goes on after it.
     */
    public void takePicture(final CameraNewActivity activity) {
        if (camera == null || !previewing) {
            return;
        }
        // Cleared before the shot, so a second takePicture or an autoFocus does not reach the
        // camera until the callback restarts the preview.
        previewing = false;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                // The JPEG bytes go with the picture's pixel count; a 1920x1080 picture gives
                // 2073600.
                PictureVo picture = SquareImageSaver.saveSquareThumbnail(activity, data,
                        pictureSize.width * pictureSize.height);
                // The camera stops its preview after a picture, so it is started again here.
                taken.startPreview();
                previewing = true;
                // A null picture reports failure with a null path.
                activity.onScanResult(picture != null, picture == null ? null : picture.getPath());
            }
        });
    }

    /**
     * The text of a code in a preview frame, or null when it holds none.
     */
    public String scan(byte[] data) {
        if (previewSize == null) {
            return null;
        }
        // The whole frame is read at the preview size, with no crop and no mirroring. The data
        // must be a frame of that size, NV21 by default.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reader is reset after every frame, hit or miss, so no state carries into the
            // next frame.
            reader.reset();
        }
    }
}
