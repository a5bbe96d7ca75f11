// Stand-in for the K-9 mail library's MIME body part; it holds a Jakarta Mail body part and hands the MIME work to it.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;

import java.io.IOException;
import java.io.OutputStream;

public class MimeBodyPart implements Part {
    private final jakarta.mail.internet.MimeBodyPart part;
    private final String path;
    private final MimeMessage root;

    /** A new part with this body and Content-Type, e.g. "text/plain; charset=utf-8". */
    public MimeBodyPart(Body body, String contentType) throws MessagingException {
        this(new jakarta.mail.internet.MimeBodyPart(), "", null);
        setHeader("Content-Type", contentType);
        if (body != null) {
            setBody(body);
        }
    }

    /** Wraps a body part of Jakarta Mail found at path ("1.2") in the message root. */
    public MimeBodyPart(jakarta.mail.internet.MimeBodyPart part, String path, MimeMessage root) {
        this.part = part;
        this.path = path;
        this.root = root;
    }

    public jakarta.mail.internet.MimeBodyPart getMimeBodyPart() {
        return part;
    }

    /** The position in the message, as IMAP numbers sections: "1", "2.1", ... */
    public String getPath() {
        return path;
    }

    @Override
    public Body getBody() {
        return Parts.getBody(part, path, root);
    }

    @Override
    public void setBody(Body body) throws MessagingException {
        Parts.setBody(part, body);
        if (root != null) {
            root.partChanged();
        }
    }

    @Override
    public String getContentId() {
        return Parts.getContentId(part);
    }

    @Override
    public String getMimeType() {
        return Parts.getMimeType(part);
    }

    /** The file name of an attachment, or null. */
    public String getFileName() {
        try {
            return part.getFileName();
        } catch (jakarta.mail.MessagingException e) {
            return null;
        }
    }

    /** "attachment", "inline" or null. */
    public String getDisposition() {
        try {
            return part.getDisposition();
        } catch (jakarta.mail.MessagingException e) {
            return null;
        }
    }

    @Override
    public String[] getHeader(String name) {
        return Parts.getHeader(part, name);
    }

    @Override
    public void setHeader(String name, String value) throws MessagingException {
        Parts.setHeader(part, name, value);
        if (root != null) {
            root.partChanged();
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        try {
            part.writeTo(out);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Cannot write the part", e);
        }
    }
}
