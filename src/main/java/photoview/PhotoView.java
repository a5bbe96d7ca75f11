/*
 * Adds zoom and pan to the image loader view through a PhotoViewAttacher created in the
 * constructor. Scale types go to the attacher while the view itself stays on MATRIX, every new
 * drawable or resource makes the attacher update, and a one-shot load listener fires on the first
 * non-null bitmap after loadImageUrl.
 */
package photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.belnevio.freeza.image.MagicImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * MagicImageView that loads a URL at a given size and lets the user zoom and pan it; taps on the
 * photo go to the listener set with setOnPhotoTapListener. The view keeps the MATRIX scale type,
 * and a scale type set on it goes to its attacher.
 */
public class PhotoView extends MagicImageView {

	private PhotoViewAttacher attacher;

	/**
	 * Holds a scale type requested while attacher is still null, which happens during the
	 * superclass constructor. It has no initializer, so that value survives until this constructor
	 * hands it over.
	 */
	private ScaleType pendingScaleType;

	private MagicImageView.OnLoadListener onLoadListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setScaleType(ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);
		if (pendingScaleType != null) {
			attacher.setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
	}

	/**
	 * Loads url with size as the loader's bound, showing placeholder until it arrives. Any current
	 * request is dropped first, so a second call with the same URL and a larger size fetches again.
	 * listener, if not null, hears once, when the image is shown.
	 */
	public void loadImageUrl(String url, int size, Drawable placeholder, MagicImageView.OnLoadListener listener) {
		// Replaces the listener of any earlier load that never fired. It is stored before the
		// loads start, so a bitmap delivered during them already finds it.
		onLoadListener = listener;
		setDefaultWidth(size);
		setImageUrlWithPlaceholder(null, placeholder);
		setImageUrlWithPlaceholder(url, placeholder);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// attacher is null only while the superclass constructor runs.
		if (attacher != null) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null && onLoadListener != null) {
			MagicImageView.OnLoadListener listener = onLoadListener;
			// Cleared before the callback, so it fires once even if onLoaded sets another bitmap.
			onLoadListener = null;
			listener.onLoaded();
		}
	}
}
