package com.belrebex.mail.utils;

import android.content.Context;

import com.belrebex.mail.core.AttachmentInfo;
import com.belrebex.mail.model.BodyPartImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of mail attachments: whether one must be fetched first, and saving one to a folder.
 */
public class MailFileUtils {

    /** A stored part whose content has not been fetched from the server yet. */
    public static boolean needsDownload(AttachmentInfo attachment) {
        // Only BodyPartImpl parts are checked. Any other part type gives false even when it has no
        // body.
        return attachment.part instanceof BodyPartImpl && attachment.part.getBody() == null;
    }

    /** A file in directory named filename, or "name-1.ext", "name-2.ext"... when that is taken. */
    public static File createUniqueFile(File directory, String filename) {
        File file = new File(directory, filename);
        if (!file.exists()) {
            return file;
        }
        // A leading dot is not taken as an extension, so ".profile" becomes ".profile-1".
        // "x.tar.gz" splits at its last dot and becomes "x.tar-1.gz".
        int dot = filename.lastIndexOf('.');
        String name = dot > 0 ? filename.substring(0, dot) : filename;
        String extension = dot > 0 ? filename.substring(dot) : "";
        // There is no upper bound; i grows until a free name is found.
        for (int i = 1; ; i++) {
            file = new File(directory, name + "-" + i + extension);
            if (!file.exists()) {
                return file;
            }
        }
    }

    /** Copies the attachment's content, read through its uri, into file. */
    public static void writeAttachment(Context context, File file, AttachmentInfo attachment) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(attachment.uri);
        // openInputStream can return null. That case throws here, before any output file is
        // opened.
        if (in == null) {
            throw new IOException("Cannot read " + attachment.uri);
        }
        // The output is opened only after the input succeeded, so an unreadable uri creates no
        // empty file.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
