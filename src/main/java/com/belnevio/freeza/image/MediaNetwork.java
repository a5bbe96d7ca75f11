package com.belnevio.freeza.image;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.belnevio.freeza.util.DiskCacheUtil;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Serves the image view's local addresses from the device: "local:" + path + "_" + width gives
 * the image file, "video:" + path a frame of the video. Other addresses go to the network.
 */
public class MediaNetwork implements Network {

	private static final String LOCAL_PREFIX = "local:";
	private static final String VIDEO_PREFIX = "video:";

	/** Local content is not kept in the disk cache: the memory cache holds the decoded bitmap. */
	private static final Map<String, String> NO_STORE = Collections.singletonMap("Cache-Control", "no-store");

	private final Network network;

	public MediaNetwork(Network network) {
		this.network = network;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		String url = request.getUrl();
		byte[] data;
		// The prefixes are checked before anything else, so "local:" and "video:" addresses never
		// reach the wrapped network.
		if (url.startsWith(LOCAL_PREFIX)) {
			String key = url.substring(LOCAL_PREFIX.length());
			// Cuts at the last underscore. For example, "local:/sdcard/a_b.jpg_480" reads
			// "/sdcard/a_b.jpg". A path that holds an underscore therefore needs the width suffix.
			int widthStart = key.lastIndexOf('_');
			data = DiskCacheUtil.readBytes(widthStart < 0 ? key : key.substring(0, widthStart));
		} else if (url.startsWith(VIDEO_PREFIX)) {
			data = videoFrame(url.substring(VIDEO_PREFIX.length()));
		} else {
			return network.performRequest(request);
		}
		// A missing or unreadable file, or a video without a frame, fails the request instead of
		// delivering empty data.
		if (data == null) {
			throw new VolleyError("no media at " + url);
		}
		return new NetworkResponse(data, NO_STORE);
	}

	private static byte[] videoFrame(String path) {
		// MINI_KIND gives a reduced-size frame, not one at full resolution.
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		if (frame == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		// Safe to recycle here: the JPEG bytes are already taken and the bitmap is not used after.
		frame.recycle();
		return out.toByteArray();
	}
}
