package com.belrebex.mail.vo;

import java.io.Serializable;

/**
 * Who a message is sent as: the sender's address and name.
 */
public class Identity implements Serializable {
    /**
     * Both fields stay null until set; there are no defaults.
     */
    private String email;
    private String name;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
