package com.belrebex.framework.event;

import com.belrebex.mail.model.MailMessage;

import java.util.List;

/**
 * A mail operation ended; type says which.
 */
public class MailEvent {
    public int type;
    public String uid;
    public boolean flagged;
    public List<MailMessage> messages;

    /**
     * Only type is set; uid, flagged and messages keep their defaults until assigned.
     */
    public MailEvent(int type) {
        this.type = type;
    }
}
