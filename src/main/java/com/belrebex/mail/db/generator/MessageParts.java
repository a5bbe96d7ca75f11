package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "MESSAGE_PARTS".
 */
public class MessageParts implements java.io.Serializable {

    private Long id;
    private Long root;

    public MessageParts() {
    }

    public MessageParts(Long id) {
        this.id = id;
    }

    public MessageParts(Long id, Long root) {
        this.id = id;
        this.root = root;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoot() {
        return root;
    }

    public void setRoot(Long root) {
        this.root = root;
    }
}
