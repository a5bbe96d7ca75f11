// Part of the stand-in for the K-9 mail library: the Part members shared by MimeMessage and MimeBodyPart, handed to Jakarta Mail.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;

import jakarta.activation.DataHandler;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimePart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.IOException;
import java.io.InputStream;

final class Parts {

    private Parts() {
    }

    static String getMimeType(MimePart part) {
        try {
            String header = part.getHeader("Content-Type", null);
            return header == null ? "text/plain" : new ContentType(header).getBaseType().toLowerCase();
        } catch (jakarta.mail.MessagingException e) {
            return "text/plain";
        }
    }

    static String getContentId(MimePart part) {
        try {
            String contentId = part.getContentID();
            if (contentId == null) {
                return null;
            }
            contentId = contentId.trim();
            if (contentId.startsWith("<") && contentId.endsWith(">")) {
                contentId = contentId.substring(1, contentId.length() - 1);
            }
            return contentId;
        } catch (jakarta.mail.MessagingException e) {
            return null;
        }
    }

    static String[] getHeader(MimePart part, String name) {
        try {
            return part.getHeader(name);
        } catch (jakarta.mail.MessagingException e) {
            return null;
        }
    }

    static void setHeader(MimePart part, String name, String value) throws MessagingException {
        try {
            part.setHeader(name, value);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Cannot set header " + name, e);
        }
    }

    /** A multipart for multipart/* parts, else the decoded content; null when unreadable. */
    static Body getBody(final MimePart part, String path, MimeMessage root) {
        try {
            if (getMimeType(part).startsWith("multipart/")) {
                Object content = part.getContent();
                if (content instanceof MimeMultipart) {
                    return new Multipart((MimeMultipart) content, path, root);
                }
            }
        } catch (IOException | jakarta.mail.MessagingException e) {
            return null;
        }
        return new Body() {
            @Override
            public InputStream getInputStream() throws MessagingException {
                try {
                    return part.getInputStream();
                } catch (IOException | jakarta.mail.MessagingException e) {
                    throw new MessagingException("Cannot read the body", e);
                }
            }
        };
    }

    /** Sets a multipart as it is, any other body as content of this part's Content-Type. */
    static void setBody(MimePart part, Body body) throws MessagingException {
        try {
            if (body instanceof Multipart) {
                part.setContent(((Multipart) body).getMimeMultipart());
            } else {
                String type = part.getHeader("Content-Type", null);
                InputStream in = body.getInputStream();
                try {
                    part.setDataHandler(new DataHandler(new ByteArrayDataSource(in,
                            type == null ? "application/octet-stream" : type)));
                } finally {
                    in.close();
                }
                if (type != null) {
                    part.setHeader("Content-Type", type);
                }
            }
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw new MessagingException("Cannot set the body", e);
        }
    }
}
