/*
 * Collects the parts of an outgoing mail through chained setters, each returning the builder, and
 * turns them into a MimeMessage when build is called. build needs an identity, since the sender
 * comes from it, while recipients and subject go in as given. The body is the text followed by the
 * signature. It is either converted to HTML and optionally wrapped around a quoted original, or
 * left as plain text. With attachments, the body becomes the first part of a multipart/mixed body,
 * and each attachment is streamed from its uri.
 */
package com.belrebex.mail.compose;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.mail.util.HtmlConverter;
import com.belrebex.mail.vo.Attachment;
import com.belrebex.mail.vo.Identity;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the MIME message of a mail being written: envelope, the text with the signature (as HTML
 * or plain text, with the quoted original when set) and the attachments.
 */
public class MessageBuilder {
    private final Context context;
    private String subject;
    private Address[] to;
    private Address[] cc;
    private Address[] bcc;
    private Identity identity;
    private String inReplyTo;
    /**
     * Starts empty so that an unset list needs no null check. setAttachments may still store null,
     * which build treats as no attachments.
     */
    private List<Attachment> attachments = new ArrayList<Attachment>();
    /**
     * HTML unless set otherwise, and only HTML bodies get the quoted original.
     */
    private BodyFormat messageFormat = BodyFormat.HTML;
    private String text = "";
    private String signature = "";
    private boolean quoteOriginal;
    private boolean forward;
    private BodyInfo quotedBody;

    public MessageBuilder(Context context) {
        this.context = context;
    }

    public MessageBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public MessageBuilder setTo(Address[] to) {
        this.to = to;
        return this;
    }

    public MessageBuilder setCc(Address[] cc) {
        this.cc = cc;
        return this;
    }

    public MessageBuilder setBcc(Address[] bcc) {
        this.bcc = bcc;
        return this;
    }

    public MessageBuilder setIdentity(Identity identity) {
        this.identity = identity;
        return this;
    }

    public MessageBuilder setInReplyTo(String inReplyTo) {
        this.inReplyTo = inReplyTo;
        return this;
    }

    public MessageBuilder setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    public MessageBuilder setMessageFormat(BodyFormat messageFormat) {
        this.messageFormat = messageFormat;
        return this;
    }

    public MessageBuilder setText(String text) {
        // Null becomes empty, so build can join text and signature without the word null
        // appearing.
        this.text = text == null ? "" : text;
        return this;
    }

    public MessageBuilder setSignature(String signature) {
        this.signature = signature == null ? "" : signature;
        return this;
    }

    public MessageBuilder setQuoteOriginal(boolean quoteOriginal) {
        this.quoteOriginal = quoteOriginal;
        return this;
    }

    public MessageBuilder setForward(boolean forward) {
        this.forward = forward;
        return this;
    }

    public MessageBuilder setQuotedBody(BodyInfo quotedBody) {
        this.quotedBody = quotedBody;
        return this;
    }

    public MimeMessage build() throws MessagingException {
        MimeMessage message = new MimeMessage();
        message.setSentDate(new Date());
        message.setFrom(new Address(identity.getEmail(), identity.getName()));
        message.setRecipients(Message.RecipientType.TO, to);
        message.setRecipients(Message.RecipientType.CC, cc);
        message.setRecipients(Message.RecipientType.BCC, bcc);
        message.setSubject(subject);
        // The threading headers are set only for a non-empty id, and References carries that same
        // single id.
        if (!TextUtils.isEmpty(inReplyTo)) {
            message.setHeader("In-Reply-To", inReplyTo);
            message.setHeader("References", inReplyTo);
        }

        // The signature follows the text directly, with no separator added here.
        String content = text + signature;
        String bodyText;
        String contentType;
        if (messageFormat == BodyFormat.HTML) {
            // Text and signature are converted together. With quoting on and a quoted body given,
            // the converted text goes where the original content started, ahead of the quote
            // header, the quoted content and the footer.
            bodyText = HtmlConverter.textToHtml(content);
            if (quoteOriginal && quotedBody != null) {
                bodyText = quotedBody.build(bodyText);
            }
            contentType = "text/html; charset=utf-8";
        } else {
            bodyText = content;
            contentType = "text/plain; charset=utf-8";
        }
        // The body is encoded as UTF-8 bytes, matching the charset named in the content type.
        BinaryTempFileBody body = new BinaryTempFileBody(
                new ByteArrayInputStream(bodyText.getBytes(StandardCharsets.UTF_8)));

        // Without attachments, the body is the whole message and the content type goes on the
        // message header. Otherwise the type goes on the body's own part inside multipart/mixed.
        if (attachments == null || attachments.isEmpty()) {
            message.setHeader("Content-Type", contentType);
            message.setBody(body);
        } else {
            Multipart multipart = new Multipart("mixed");
            multipart.addBodyPart(new MimeBodyPart(body, contentType));
            for (Attachment attachment : attachments) {
                multipart.addBodyPart(attachmentPart(attachment));
            }
            message.setBody(multipart);
        }
        return message;
    }

    /**
     * A uri that cannot be opened fails the whole build with a MessagingException naming that uri.
     */
    private MimeBodyPart attachmentPart(Attachment attachment) throws MessagingException {
        InputStream in;
        try {
            in = context.getContentResolver().openInputStream(attachment.uri);
        } catch (FileNotFoundException e) {
            throw new MessagingException("Cannot read attachment " + attachment.uri, e);
        }
        // Unknown types fall back to application/octet-stream, and a missing name falls back to
        // the uri's last path segment.
        String type = attachment.contentType == null ? "application/octet-stream" : attachment.contentType;
        MimeBodyPart part = new MimeBodyPart(new BinaryTempFileBody(in), type);
        String name = attachment.name == null ? attachment.uri.getLastPathSegment() : attachment.name;
        try {
            // MimeUtility.encodeText encodes non-ASCII names for the header. With a null encoding
            // argument, it chooses the encoding itself.
            part.setHeader("Content-Disposition", "attachment; filename=\""
                    + jakarta.mail.internet.MimeUtility.encodeText(name, "UTF-8", null) + "\"");
        } catch (UnsupportedEncodingException e) {
            throw new MessagingException("Cannot name attachment " + name, e);
        }
        return part;
    }
}
