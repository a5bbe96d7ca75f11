/*
 * Compresses the picture at one index of paths, reads the compressed file and adds its Base64 text
 * to the shared results list. The latch is counted down whether or not a result was added, so a
 * waiter gets one count per completed task.
 */
package com.belrebex.qoffice.biz.common;

import android.text.TextUtils;
import android.util.Base64;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.util.PictureLoader;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class EncodePictureRunnable implements Runnable {

	final CommonWebviewFragment fragment;

	final String[] paths;

	final int index;

	final List results;

	final CountDownLatch latch;

	EncodePictureRunnable(CommonWebviewFragment fragment, String[] paths, int i, List results, CountDownLatch latch) {
		this.fragment = fragment;
		this.paths = paths;
		this.index = i;
		this.results = results;
		this.latch = latch;
	}

	@Override
	public void run() {
		PictureVo vo = null;
		if (!TextUtils.isEmpty(paths[index])) {
			vo = PictureLoader.compressPictureDefault(fragment.getActivity(), paths[index]);
		}
		if (vo != null) {
			File file = new File(vo.getPath());
			byte[] picBytes = DiskCacheUtil.readBytes(file.getAbsolutePath());
			if (picBytes != null) {
				String str = Base64.encodeToString(picBytes, Base64.DEFAULT);
				if (!TextUtils.isEmpty(str)) {
					results.add(str);
				}
			}
		}
		// This runs even when the path is empty or the read fails, so skipped pictures still
		// release the waiting thread.
		latch.countDown();
	}
}
