package com.belnevio.freeza.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts the camera, the gallery and the crop screen for a result.
 */
public class ImageUriUtils {

	/**
	 * These codes must differ from any other request codes the calling activity uses, since
	 * results are told apart only by code.
	 */
	public static final int REQUEST_TAKE_PHOTO = 10000;
	public static final int REQUEST_PICK_IMAGE = 10002;
	/** Request code of the crop result, as the callers' onActivityResult expect it. */
	public static final int REQUEST_CROP_IMAGE = 10003;

	private static final int CROP_SIZE = 600;

	/**
	 * Opens the camera to write a new photo into a temporary file.
	 * @return the Uri of that file
	 */
	public static Uri takePhoto(Activity activity, int requestCode) {
		// The camera writes into this temporary file. The caller must keep the returned Uri to
		// find the photo in onActivityResult.
		Uri uri = Uri.fromFile(DiskCacheUtil.getTempImageFile(activity));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
		return uri;
	}

	public static Uri takePhoto(Activity activity) {
		return takePhoto(activity, REQUEST_TAKE_PHOTO);
	}

	public static Uri takePhotoWithCode(Activity activity, int requestCode) {
		return takePhoto(activity, requestCode);
	}

	/**
	 * Opens the gallery to pick one image.
	 */
	public static void pickImageWithCode(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public static void pickImage(Activity activity) {
		pickImageWithCode(activity, REQUEST_PICK_IMAGE);
	}

	/**
	 * Opens the crop screen on source for a square crop written to target; the result comes back
	 * under REQUEST_CROP_IMAGE.
	 */
	public static void startCrop(Activity activity, Uri source, Uri target) {
		// When no app handles this action, startActivityForResult throws
		// ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		// Aspect 1:1 with a 600 by 600 output gives a square of CROP_SIZE pixels.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("scale", true);
		// The image comes back only in target, not as a bitmap in the result Intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
		intent.putExtra("outputFormat", "JPEG");
		// Always REQUEST_CROP_IMAGE; this method takes no request code from the caller.
		activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	public static void cropImage(Activity activity, Uri source, Uri target) {
		startCrop(activity, source, target);
	}
}
