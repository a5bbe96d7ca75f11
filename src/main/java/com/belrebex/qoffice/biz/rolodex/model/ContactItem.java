/*
 * Holds one phone row read from device contacts: its name, number and contact id.
 */
package com.belrebex.qoffice.biz.rolodex.model;

public class ContactItem {

    public String name;
    public String number;
    public long contactId;

    public ContactItem(String name, String number, long contactId) {
        this.name = name;
        this.number = number;
        this.contactId = contactId;
    }
}
