/*
 * Starts its background work whenever the loader starts. It fills in the very attachment object it
 * was given and returns it, so the caller sees the new path and state on that object.
 */
package com.belrebex.mail.activity.detail.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.belrebex.mail.vo.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an attachment's content to the cache folder, so that the message can be built from it;
 * the attachment is then COMPLETE, or CANCELLED when the content cannot be read.
 */
public class DownloadAttachmentLoader extends AsyncTaskLoader<Attachment> {
    private final Attachment attachment;

    public DownloadAttachmentLoader(Context context, Attachment attachment) {
        super(context);
        this.attachment = attachment;
    }

    @Override
    protected void onStartLoading() {
        // Loads on every start and keeps no cached result, so a restart copies the content again
        // into a new temporary file.
        forceLoad();
    }

    @Override
    public Attachment loadInBackground() {
        try {
            File file = File.createTempFile("attachment", null, getContext().getCacheDir());
            InputStream in = getContext().getContentResolver().openInputStream(attachment.uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            attachment.filename = file.getAbsolutePath();
            attachment.state = Attachment.LoadingState.COMPLETE;
        } catch (Exception e) {
            // Any exception from opening, copying or closing leaves filename as it was and only
            // marks the attachment cancelled.
            attachment.state = Attachment.LoadingState.CANCELLED;
        }
        return attachment;
    }
}
