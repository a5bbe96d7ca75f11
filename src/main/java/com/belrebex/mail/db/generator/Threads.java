package com.belrebex.mail.db.generator;

/**
 * Entity mapped to table "THREADS".
 */
public class Threads implements java.io.Serializable {

    private Long id;
    private Long root;

    public Threads() {
    }

    public Threads(Long id) {
        this.id = id;
    }

    public Threads(Long id, Long root) {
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
