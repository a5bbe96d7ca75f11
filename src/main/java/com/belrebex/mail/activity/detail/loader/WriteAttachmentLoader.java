/*
 * Fills in the given attachment's name, size and content type on a loader thread, marks it
 * METADATA and returns the same object. File uris are read from the file system, and other uris
 * through a content provider query. A name or content type already set is kept.
 */
package com.belrebex.mail.activity.detail.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.belrebex.mail.vo.Attachment;

import java.io.File;

/**
 * Reads an attachment's name, size and type from its uri (a content or file uri).
 */
public class WriteAttachmentLoader extends AsyncTaskLoader<Attachment> {
    private final Attachment attachment;

    public WriteAttachmentLoader(Context context, Attachment attachment) {
        super(context);
        this.attachment = attachment;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public Attachment loadInBackground() {
        // A file uri is measured directly. Any other scheme is asked for its display name and size
        // columns.
        if ("file".equals(attachment.uri.getScheme())) {
            File file = new File(attachment.uri.getPath());
            if (attachment.name == null) {
                attachment.name = file.getName();
            }
            attachment.size = file.length();
        } else {
            Cursor cursor = getContext().getContentResolver().query(attachment.uri,
                    new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
            if (cursor != null) {
                try {
                    // With no row or a null cursor, the size stays as it was and the name falls
                    // through to the last path segment below.
                    if (cursor.moveToFirst()) {
                        if (attachment.name == null) {
                            attachment.name = cursor.getString(0);
                        }
                        attachment.size = cursor.getLong(1);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (attachment.name == null) {
            // This is the last fallback for the name: a uri ending in /docs/report.pdf gives
            // report.pdf.
            attachment.name = attachment.uri.getLastPathSegment();
        }
        if (attachment.contentType == null) {
            attachment.contentType = getContext().getContentResolver().getType(attachment.uri);
        }
        // Set on every path, whether or not the query returned a row.
        attachment.state = Attachment.LoadingState.METADATA;
        return attachment;
    }
}
