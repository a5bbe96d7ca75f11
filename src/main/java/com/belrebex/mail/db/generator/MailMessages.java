package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "MAIL_MESSAGES".
 */
public class MailMessages implements java.io.Serializable {

    private Long id;

    public MailMessages() {
    }

    public MailMessages(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
