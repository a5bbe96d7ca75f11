package com.belrebex.framework.event;

import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.OrganizationVo;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;

/**
 * A choice in the person selector: a user or users to add or remove, or a page to show.
 */
public class ContactSelectEvent {
    public UserVo user;
    public List<UserVo> users;
    /**
     * isAdd applies to user or users; the default false means remove.
     */
    public boolean isAdd;
    public OrganizationVo organization;
    public BranchVo branch;
    /**
     * groupId starts at 0 and every show or search flag starts false, so only the flags a sender
     * sets take effect.
     */
    public long groupId;
    public boolean showPhone;
    public boolean showRolodex;
    public boolean showGroup;
    public boolean showFriend;
    public boolean searchAllUser;
    public boolean searchMobile;
    public boolean searchRolodex;
    public boolean searchGroup;
    public boolean searchFriend;

    public ContactSelectEvent() {
    }

    /**
     * Sets only user; isAdd stays false and the rest keep their defaults.
     */
    public ContactSelectEvent(UserVo user) {
        this.user = user;
    }
}
