/*
 * Carries a minimal user record (uid, name, mobile) used when sending or accepting friend
 * requests. Each transfer overload overwrites all three fields from one source and returns this
 * for chaining. A null primary source is rejected with IllegalArgumentException.
 */
package com.belrebex.framework.service.friend.Model;

import com.belrebex.framework.database.generator.FriendEntity;
import com.belrebex.framework.database.generator.FriendReqEntity;

public class SimpleUser {
    private String uid;
    private String name;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public SimpleUser transfer(FriendEntity friendEntity) {
        if (friendEntity == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = friendEntity.getUid();
        name = friendEntity.getName();
        mobile = friendEntity.getMobile();
        return this;
    }

    public SimpleUser transfer(FriendReqEntity friendReqEntity) {
        if (friendReqEntity == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = friendReqEntity.getUid();
        name = friendReqEntity.getName();
        mobile = friendReqEntity.getMobile();
        return this;
    }

    /**
     * Takes uid from matchedPeople, and name and mobile from contactsMatchedVo. Only
     * contactsMatchedVo is null-checked, so matchedPeople must be non-null.
     */
    public SimpleUser transfer(ContactsMatchedVo contactsMatchedVo, MatchedPeople matchedPeople) {
        if (contactsMatchedVo == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = matchedPeople.getUid();
        name = contactsMatchedVo.getName();
        mobile = contactsMatchedVo.getMobile();
        return this;
    }

    public SimpleUser transfer(ContactsMatchedVo contactsMatchedVo) {
        if (contactsMatchedVo == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        uid = contactsMatchedVo.getUid();
        name = contactsMatchedVo.getName();
        mobile = contactsMatchedVo.getMobile();
        return this;
    }

}
