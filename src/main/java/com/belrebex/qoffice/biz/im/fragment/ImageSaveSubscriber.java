/*
 * Receives the encoded bytes of the shown image from the Fresco pipeline, copies them into a plain
 * byte array and hands them to ShowImageFragment.saveImage; a failed fetch does nothing.
 */
package com.belrebex.qoffice.biz.im.fragment;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.memory.PooledByteBuffer;

class ImageSaveSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    final ShowImageFragment fragment;

    ImageSaveSubscriber(ShowImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        try {
            // getResult can be null, in which case nothing is saved, but the outer finally still
            // closes the data source.
            CloseableReference<PooledByteBuffer> bytesRef = dataSource.getResult();
            if (bytesRef != null) {
                // copy to a byte array
                try {
                    PooledByteBuffer pbb = bytesRef.get();
                    int size = pbb.size();
                    // The pooled buffer belongs to the pipeline, so its bytes are copied out
                    // before the reference is released; a 2048-byte buffer becomes a 2048-byte
                    // array read from offset 0.
                    byte[] bytes = new byte[size];
                    pbb.read(0, bytes, 0, size);
                    fragment.saveImage(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when saveImage throws, so the pooled buffer is always released
                    // once it was obtained.
                    CloseableReference.closeSafely(bytesRef);
                }
            }
        } finally {
            // Closes the data source after its first delivered result.
            dataSource.close();
        }
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    }
}
