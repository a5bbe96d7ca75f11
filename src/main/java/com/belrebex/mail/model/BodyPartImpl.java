package com.belrebex.mail.model;

import com.fsck.k9.mail.internet.MimeBodyPart;

/**
 * A body part of a stored message that knows its message and its row in the message's parts.
 */
public class BodyPartImpl extends MimeBodyPart {
    private final MailMessage message;
    private final long id;

    public BodyPartImpl(MimeBodyPart part, MailMessage message, long id) {
        super(part.getMimeBodyPart(), part.getPath(), message);
        this.message = message;
        this.id = id;
    }

    public MailMessage getMessage() {
        return message;
    }

    public long getId() {
        return id;
    }
}
