package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "PENDING_COMMANDS".
 */
public class PendingCommands implements java.io.Serializable {

    private Long id;

    public PendingCommands() {
    }

    public PendingCommands(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
