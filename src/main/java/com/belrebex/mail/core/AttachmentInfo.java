package com.belrebex.mail.core;

import android.net.Uri;

import com.fsck.k9.mail.Part;

/**
 * An attachment of a stored message as the screens show it: the part, its name, size and type,
 * and the uri its content is read from.
 */
public class AttachmentInfo {
    /**
     * Plain fields with no checks; any object field is null until filled in.
     */
    public Uri uri;
    public String displayName;
    public long size;
    public String mimeType;
    public String contentId;
    public Part part;
}
