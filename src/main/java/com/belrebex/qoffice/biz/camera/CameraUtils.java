/*
 * Static helpers for the camera screen. Two finders pick a picture size and a preview size that
 * match a target aspect ratio within a pixel-count band. configureCamera applies those sizes with
 * auto focus and sets the display rotation. A separate helper reads the status bar height through
 * reflection.
 */
package com.belrebex.qoffice.biz.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.Surface;

import java.lang.reflect.Field;

/**
 * 与相机有关的公用方法
 * 
 */
public class CameraUtils {

	/**
	 * Both size finders skip candidates with fewer pixels than 1280x720 or more than the maximum.
	 */
	private static final int MIN_PIXELS = 1280 * 720;
	private static final int MAX_PIXELS = 3 * 1024 * 1200;
	
	/**
	 * Sets the display orientation for camera id 0 directly, before the parameters are applied. If
	 * setParameters fails, for example on an unsupported size or focus mode, the error is ignored
	 * and the camera keeps its earlier settings.
	 */
	public static void configureCamera(Activity activity, Camera camera, Size previewSize, Size pictureSize) {
		Camera.Parameters parameters = camera.getParameters();
		
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		parameters.setPreviewSize(previewSize.width, previewSize.height);
		parameters.setPictureSize(pictureSize.width, pictureSize.height);
		 //摄像头显示方向
		setCameraOrientation(activity, 0, camera);
		try {
			 //设置预览参数
			camera.setParameters(parameters);
		} catch(Exception e) {
			//忽略
		} catch(Throwable e) {
			//忽略
		}
	}
	
	public static Size findPictureSize(Camera camera, boolean portrait, int width, int height) {
		// Turns the target into landscape so it can be compared with the camera's landscape size
		// list.
		if (width < height) {
			int temp = width;
			width = height;
			height = temp;
		}
		Size closelySize = null;
		int minDiff = Integer.MAX_VALUE;
		for (Size size : camera.getParameters().getSupportedPictureSizes()) {
			int pixels = size.width * size.height;
			if (pixels < MIN_PIXELS || pixels > MAX_PIXELS) {
				continue; // not good
			}
			// The returned size is turned to portrait when asked. The ratio comparison below still
			// uses the camera's landscape values.
			int w = portrait ? size.height : size.width;
			int h = portrait ? size.width : size.height;
			// Measures the aspect mismatch by cross-multiplying. A 1920x1080 target against a
			// 1280x720 size gives |1920*720 - 1280*1080| = 0, an exact match that ends the search.
			int diff = Math.abs(width * size.height - size.width * height);
			if (diff == 0) {
				closelySize = camera.new Size(w, h);
				break;
			} else if (diff < minDiff) {	// 尽量逼近
				minDiff = diff;
				closelySize = camera.new Size(w, h);
			}
		}
		// If no size falls within the pixel band, the current preview size is returned as is,
		// without rotation.
		if (closelySize == null) {
			Size previewSize =  camera.getParameters().getPreviewSize();
			closelySize = camera.new Size(previewSize.width, previewSize.height);
		}
		return closelySize;
	}
	
	/**
	 * Runs the same search as findPictureSize, but over the supported preview sizes.
	 */
	public static Size findPreviewSize(Camera camera, boolean portrait, int width, int height) {
		if (width < height) {
			int temp = width;
			width = height;
			height = temp;
		}
		Size closelySize = null;
		int minDiff = Integer.MAX_VALUE;
		for (Size size : camera.getParameters().getSupportedPreviewSizes()) {
			int pixels = size.width * size.height;
			if (pixels < MIN_PIXELS || pixels > MAX_PIXELS) {
				continue; // not good
			}
			int w = portrait ? size.height : size.width;
			int h = portrait ? size.width : size.height;
			int diff = Math.abs(width * size.height - size.width * height);
			if (diff == 0) {
				closelySize = camera.new Size(w, h);
				break;
			} else if(diff < minDiff) {	// 尽量逼近
				minDiff = diff;
				closelySize = camera.new Size(w, h);
			}
		}
		if (closelySize == null) {
			Size previewSize =  camera.getParameters().getPreviewSize();
			closelySize = camera.new Size(previewSize.width, previewSize.height);
		}
		return closelySize;
	}
	
	public static void setCameraOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        //当前设备默认显示方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        //设备显示旋转角度
        int degrees = 0;
        // Any other rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // For the front camera, the display rotation is added and the sum is negated to undo the
        // mirror. Orientation 270 at ROTATION_90 gives (270+90)%360=0, then 0. For the back
        // camera, the rotation is subtracted. Orientation 90 at ROTATION_0 gives 90.
        int result;
        //前置
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
        	//后置
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static int getStatusBarHeight(Context context){
		// This value is returned if the reflective lookup below throws.
		int statusBarHeight = context.getResources().getDisplayMetrics().densityDpi*80;
       try {
           // Reads the platform's internal status_bar_height dimension id by reflection, then
           // resolves it to pixels with the app's resources.
           Class c = Class.forName("com.android.internal.R$dimen");
           Object obj = c.newInstance();
           Field field = c.getField("status_bar_height");
           int x = Integer.parseInt(field.get(obj).toString());
           statusBarHeight = context.getResources().getDimensionPixelSize(x);
       } catch (Exception e1) {
           e1.printStackTrace();
       }
       return statusBarHeight;
	}
}
