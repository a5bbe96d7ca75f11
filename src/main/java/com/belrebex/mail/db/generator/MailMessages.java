/*
 * A plain entity for one MAIL_MESSAGES row: its id, folder id and message part id. All three are
 * nullable Longs, so a new row can be made without an id before it is inserted.
 */
package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "MAIL_MESSAGES".
 */
public class MailMessages implements java.io.Serializable {

    private Long id;
    private Long folder_id;
    private Long message_part_id;

    public MailMessages() {
    }

    public MailMessages(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the table's column order, which MailMessagesDao.readEntity relies
     * on.
     */
    public MailMessages(Long id, Long folder_id, Long message_part_id) {
        this.id = id;
        this.folder_id = folder_id;
        this.message_part_id = message_part_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(Long folder_id) {
        this.folder_id = folder_id;
    }

    public Long getMessage_part_id() {
        return message_part_id;
    }

    public void setMessage_part_id(Long message_part_id) {
        this.message_part_id = message_part_id;
    }
}
