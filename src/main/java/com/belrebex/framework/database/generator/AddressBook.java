/*
 * Holds one ADDRESS_BOOK row as a serializable object whose only state is a nullable Long id, used
 * as its key.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "ADDRESS_BOOK".
 */
public class AddressBook implements java.io.Serializable {

    private Long id;

    public AddressBook() {
    }

    public AddressBook(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
