// Stand-in for openpgp-api's ParcelFileDescriptorUtil: hands a stream to a reader through a pipe.
package org.openintents.openpgp.util;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ParcelFileDescriptorUtil {

	/** Hears when the thread that fills a pipe has finished. */
	public interface IThreadListener {
		void onThreadFinished(Thread thread);
	}

	private ParcelFileDescriptorUtil() {
	}

	/**
	 * Returns the read end of a pipe that a new thread fills from inputStream; both streams are
	 * closed when it is done. listener may be null.
	 */
	public static ParcelFileDescriptor pipeFrom(final InputStream inputStream, final IThreadListener listener)
			throws IOException {
		ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
		final OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[8192];
				int count;
				try {
					while ((count = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, count);
					}
				} catch (IOException e) {
					// The reader sees the pipe end early.
				} finally {
					try {
						inputStream.close();
					} catch (IOException e) {
						// Nothing more to read either way.
					}
					try {
						outputStream.close();
					} catch (IOException e) {
						// The reader has gone.
					}
				}
				if (listener != null) {
					listener.onThreadFinished(Thread.currentThread());
				}
			}
		});
		thread.start();
		return pipe[0];
	}
}
