/*
 * Receives the encoded bytes of an image from an image pipeline data source, copies them into a
 * new disk cache file and asks the cloud disk manager to upload that file into the folder given by
 * folderId and folderPath. Only a new result triggers any work; the failure and progress callbacks
 * do nothing.
 */
package com.belrebex.qoffice.biz.im.fragment;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belrebex.framework.service.ServiceManager;

import java.io.File;

// 保存图片到云盘
class ImageUploadSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    private final ShowImageFragment fragment;
    String folderId;
    String folderPath;

    ImageUploadSubscriber(ShowImageFragment fragment, String folderId, String folderPath) {

        this.fragment = fragment;
        this.folderId = folderId;
        this.folderPath = folderPath;
    }

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        try {
            // The result may be null, in which case nothing is written, and the outer finally
            // still closes the data source.
            CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
            if (ref != null) {
                try {
                    // Consume the byte buffer
                    PooledByteBuffer buffer = ref.get();
                    int len = buffer.size();
                    // The pooled buffer is copied into a plain array because the reference is
                    // closed in the finally below, after which its pooled memory may be reused.
                    byte[] bytes = new byte[len];
                    buffer.read(0, bytes, 0, len);
                    File file = DiskCacheUtil.newCacheFile(this.fragment.getActivity());
                    DiskCacheUtil.writeToFile(bytes, file);
                    ServiceManager.getInstance().getCloudDiskManager().uploadFile
                            (folderId, folderPath, new String[]{file.getAbsolutePath()});
                } catch (Exception e) {
                    // Any failure while copying, writing or starting the upload is printed and
                    // swallowed, so the caller gets no signal of it.
                    e.printStackTrace();
                } finally {
                    CloseableReference.closeSafely(ref);
                }
            }
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> arg0) {

    }
}
