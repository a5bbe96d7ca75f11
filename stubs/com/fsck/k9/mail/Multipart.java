// Stand-in for the K-9 mail library's multipart body; it holds a Jakarta Mail multipart and hands the MIME work to it.
package com.fsck.k9.mail;

import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;

import jakarta.mail.internet.MimeMultipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Multipart implements Body {
    private final MimeMultipart multipart;
    private final String path;
    private final MimeMessage root;

    /** An empty multipart of this subtype ("mixed", "alternative", ...) to add parts to. */
    public Multipart(String subtype) {
        this(new MimeMultipart(subtype), "", null);
    }

    /**
     * Wraps a multipart of Jakarta Mail. path is the position of its part in the message ("" for
     * the message itself, "1.2" for the second part of the first part); root is the message.
     */
    public Multipart(MimeMultipart multipart, String path, MimeMessage root) {
        this.multipart = multipart;
        this.path = path;
        this.root = root;
    }

    public MimeMultipart getMimeMultipart() {
        return multipart;
    }

    public List<MimeBodyPart> getBodyParts() {
        List<MimeBodyPart> parts = new ArrayList<MimeBodyPart>();
        try {
            for (int i = 0; i < multipart.getCount(); i++) {
                String partPath = path.isEmpty() ? String.valueOf(i + 1) : path + "." + (i + 1);
                parts.add(new MimeBodyPart((jakarta.mail.internet.MimeBodyPart) multipart.getBodyPart(i), partPath, root));
            }
        } catch (jakarta.mail.MessagingException e) {
            return parts;
        }
        return parts;
    }

    public void addBodyPart(MimeBodyPart part) throws MessagingException {
        try {
            multipart.addBodyPart(part.getMimeBodyPart());
            if (root != null) {
                root.partChanged();
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Cannot add a part", e);
        }
    }

    /** The multipart as written in a message, boundaries included. */
    @Override
    public InputStream getInputStream() throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            multipart.writeTo(out);
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw new MessagingException("Cannot write the multipart", e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
