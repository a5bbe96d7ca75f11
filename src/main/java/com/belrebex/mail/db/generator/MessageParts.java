package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "MESSAGE_PARTS".
 */
public class MessageParts implements java.io.Serializable {

    private Long id;

    public MessageParts() {
    }

    public MessageParts(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
