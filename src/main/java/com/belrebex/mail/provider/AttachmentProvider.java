/*
 * Serves locally stored mail attachments to other components through content URIs made of an
 * account UUID, an attachment id and an optional MIME type segment. Each entry point splits those
 * path segments and resolves the account through MailManager and its LocalStore. query builds a
 * one-row metadata cursor, getType resolves a MIME type, and openFile streams the attachment bytes
 * through a pipe descriptor. Nothing is cached between calls, and insert, update and delete change
 * nothing.
 */
package com.belrebex.mail.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fsck.k9.mail.MessagingException;
import com.belrebex.mail.Account;
import com.belrebex.mail.store.LocalStore;
import com.belrebex.mail.store.LocalStore.AttachmentInfo;
import com.belrebex.mail.manager.MailManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.openintents.openpgp.util.ParcelFileDescriptorUtil;

/**
 * 附件
 */

public class AttachmentProvider extends ContentProvider {

    /**
     * Column names a projection may ask for; _display_name and _size carry the same strings as
     * Android's OpenableColumns, so generic pickers can read name and size.
     */
    public static class ColumnNames {
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_DATA = "_data";
        public static final String COLUMN_DISPLAY_NAME = "_display_name";
        public static final String COLUMN_SIZE = "_size";
    }

    private static final String AUTHORITY = "com.belrebex.xiaowo.attachmentprovider";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Used when query gets a null projection, so the row then holds only the attachment id and the
     * full request URI.
     */
    private static final String[] DEFAULT_PROJECTION = new String[] {
            ColumnNames.COLUMN_ID,
            ColumnNames.COLUMN_DATA,
    };

    /**
     * 构造AttachmentProvider API获得附件的Uri.
     *
     * @param attachmentId ID of the attachment.
     *
     * @return Uri to access the attachment.
     */
    public static Uri buildUri(String accountUuid, long attachmentId) {
        // For example, account "abc" and id 42 give CONTENT_URI/abc/42; no MIME segment is
        // appended, so getType on such a URI uses the stored type.
        return CONTENT_URI.buildUpon().appendPath(accountUuid).appendPath(Long.toString(attachmentId)).build();
    }
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Needs at least two path segments; a shorter URI makes get throw before any lookup.
        List<String> pathSegments = uri.getPathSegments();

        String account = pathSegments.get(0);
        String attachmentId = pathSegments.get(1);
        String mimeType = null;

        if (pathSegments.size() >= 3) {
            mimeType = pathSegments.get(2);
        }

        return getMimeType(account, attachmentId, mimeType);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> pathSegments = uri.getPathSegments();

        String account = pathSegments.get(0);
        String attachmentId = pathSegments.get(1);

        return openAttachment(account, attachmentId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Use default projection if one was not supplied.
        if (projection == null) {
            projection = DEFAULT_PROJECTION;
        }

        // URI format:
        // /<account id>/<attachment id>/<mime type>

        List<String> pathSegments = uri.getPathSegments();

        String accountUuid = pathSegments.get(0);
        String attachmentId = pathSegments.get(1);

        AttachmentInfo attachmentInfo;
        try {
            LocalStore localStore = LocalStore.getInstance(MailManager.getInstance().getAccountByUuid(accountUuid));
            attachmentInfo = localStore.getAttachmentInfo(attachmentId);
            // An unknown attachment and a store failure both give a null cursor rather than an
            // empty one.
            if (attachmentInfo == null) {
                return null;
            }
        } catch (MessagingException e) {
            return null;
        }

        // One row only: each requested column is filled by name, and a name outside the four known
        // columns stays null, e.g. projection {_display_name, _size, title} yields {name, size,
        // null}.
        MatrixCursor ret = new MatrixCursor(projection);

        Object[] values = new Object[projection.length];
        for (int i = 0, count = projection.length; i < count; i++) {
            String name = projection[i];

            if (ColumnNames.COLUMN_ID.equals(name)) {
                values[i] = attachmentId;
            } else if (ColumnNames.COLUMN_DATA.equals(name)) {
                values[i] = uri.toString();
            } else if (ColumnNames.COLUMN_DISPLAY_NAME.equals(name)) {
                values[i] = attachmentInfo.name;
            } else if (ColumnNames.COLUMN_SIZE.equals(name)) {
                values[i] = attachmentInfo.size;
            }
        }

        ret.addRow(values);
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Read-only provider: writes are ignored and report zero rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    private String getMimeType(String accountUuid, String attachmentId, String mimeType) {
        Account account = MailManager.getInstance().getAccountByUuid(accountUuid);
        AttachmentInfo attachmentInfo;
        try {
            LocalStore localStore = LocalStore.getInstance(account);
            attachmentInfo = localStore.getAttachmentInfo(attachmentId);
            if (mimeType == null) {
                // Priority is URI segment, then stored type, then application/octet-stream; e.g. a
                // URI ending in image/png returns image/png whatever the store records, though the
                // store is still queried.
                mimeType = (attachmentInfo != null) ? attachmentInfo.mimeType : "application/octet-stream";
            }
        } catch (MessagingException e) {
            // A store error gives the generic binary type even when the URI supplied one.
            mimeType = "application/octet-stream";
        }

        return mimeType;
    }

    private ParcelFileDescriptor openAttachment(String accountUuid, String attachmentId) {
        ParcelFileDescriptor pfd = null;

        try {
            InputStream in = openStream(accountUuid, attachmentId);
            // The stream goes to ParcelFileDescriptorUtil.pipeFrom with no listener, giving the
            // reader a descriptor fed from it.
            pfd = ParcelFileDescriptorUtil.pipeFrom(in, null);
        } catch (IOException ioe) {

        } catch (MessagingException e) {
        }

        // Errors are swallowed, so openFile returns null instead of throwing
        // FileNotFoundException.
        return pfd;
    }

    private InputStream openStream(String accountUuid, String attachmentId) throws MessagingException {
        LocalStore localStore = LocalStore.getInstance(MailManager.getInstance().getAccountByUuid(accountUuid));
        return localStore.openInputStream(attachmentId);
    }
}
