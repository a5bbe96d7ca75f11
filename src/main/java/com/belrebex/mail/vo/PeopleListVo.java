package com.belrebex.mail.vo;

import com.belrebex.framework.vo.contacts.UserVo;

import java.io.Serializable;

/**
 * A row of a message's people list: a section title (type 0) or a person, sender (4), recipient
 * (2) or copy recipient (3), with the colleague found for the address.
 */
public class PeopleListVo implements Serializable {
    /**
     * Type codes are 0 for a title, 2 for a recipient, 3 for a copy recipient and 4 for the
     * sender. A no-arg instance starts at 0, the same as a title.
     */
    private int type;
    private String title;
    private String name;
    private String email;
    private UserVo userVo;

    public PeopleListVo() {
    }

    /** A section title. */
    public PeopleListVo(String title) {
        // Only the title is set; name, email and userVo stay null.
        this.title = title;
        this.type = 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }
}
