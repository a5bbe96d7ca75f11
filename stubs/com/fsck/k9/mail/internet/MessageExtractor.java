// Stand-in for the K-9 mail library's message extractor: the text of a part, and a message split into text to show and attachments.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;

import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.ParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MessageExtractor {

    private MessageExtractor() {
    }

    /** The text of a part in the charset its Content-Type names (UTF-8 when none); null when it has no body. */
    public static String getTextFromPart(Part part) throws MessagingException {
        Body body = part.getBody();
        if (body == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = body.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new MessagingException("Cannot read the text", e);
        }
        return new String(out.toByteArray(), charsetOf(part));
    }

    /**
     * The text parts of a message to show, in order; every other leaf part (and every part sent as
     * an attachment or with a file name) is added to attachments.
     */
    public static List<Viewable> getViewables(Part message, List<Part> attachments) throws MessagingException {
        List<Viewable> viewables = new ArrayList<Viewable>();
        collect(message, viewables, attachments);
        return viewables;
    }

    /** The text/plain and text/html parts that getViewables shows. */
    public static List<Part> collectTextParts(Part message) throws MessagingException {
        List<Part> textParts = new ArrayList<Part>();
        addParts(getViewables(message, new ArrayList<Part>()), textParts);
        return textParts;
    }

    private static void addParts(List<Viewable> viewables, List<Part> textParts) {
        for (Viewable viewable : viewables) {
            if (viewable instanceof Viewable.Text) {
                textParts.add(((Viewable.Text) viewable).getPart());
            } else if (viewable instanceof Viewable.Html) {
                textParts.add(((Viewable.Html) viewable).getPart());
            } else if (viewable instanceof Viewable.Alternative) {
                addParts(((Viewable.Alternative) viewable).getText(), textParts);
                addParts(((Viewable.Alternative) viewable).getHtml(), textParts);
            }
        }
    }

    private static void collect(Part part, List<Viewable> viewables, List<Part> attachments) {
        Body body = part.getBody();
        String mimeType = part.getMimeType();
        if (body instanceof Multipart) {
            List<MimeBodyPart> children = ((Multipart) body).getBodyParts();
            if (mimeType.equals("multipart/alternative")) {
                List<Viewable> text = new ArrayList<Viewable>();
                List<Viewable> html = new ArrayList<Viewable>();
                for (MimeBodyPart child : children) {
                    if (child.getMimeType().equals("text/html")) {
                        collect(child, html, attachments);
                    } else {
                        collect(child, text, attachments);
                    }
                }
                viewables.add(new Viewable.Alternative(text, html));
            } else {
                for (MimeBodyPart child : children) {
                    collect(child, viewables, attachments);
                }
            }
        } else if (isAttachment(part)) {
            attachments.add(part);
        } else if (mimeType.equals("text/plain")) {
            viewables.add(new Viewable.Text(part));
        } else if (mimeType.equals("text/html")) {
            viewables.add(new Viewable.Html(part));
        } else {
            attachments.add(part);
        }
    }

    private static boolean isAttachment(Part part) {
        if (!(part instanceof MimeBodyPart)) {
            return false;
        }
        MimeBodyPart bodyPart = (MimeBodyPart) part;
        return "attachment".equalsIgnoreCase(bodyPart.getDisposition()) || bodyPart.getFileName() != null;
    }

    private static Charset charsetOf(Part part) {
        String[] header = part.getHeader("Content-Type");
        if (header != null && header.length > 0) {
            try {
                String charset = new ContentType(header[0]).getParameter("charset");
                if (charset != null) {
                    return Charset.forName(jakarta.mail.internet.MimeUtility.javaCharset(charset));
                }
            } catch (ParseException | IllegalArgumentException e) {
                return StandardCharsets.UTF_8;
            }
        }
        return StandardCharsets.UTF_8;
    }
}
