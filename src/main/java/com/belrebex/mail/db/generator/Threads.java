package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "THREADS".
 */
public class Threads implements java.io.Serializable {

    private Long id;

    public Threads() {
    }

    public Threads(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
