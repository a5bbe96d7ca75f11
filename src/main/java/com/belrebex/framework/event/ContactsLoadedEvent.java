package com.belrebex.framework.event;

import com.belrebex.framework.vo.contacts.BranchVo;
import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.framework.vo.contacts.UserVo;

import java.util.List;

/**
 * The branches and users of an organisation level were loaded.
 */
public class ContactsLoadedEvent {
    /**
     * There is no constructor; each list stays null unless the sender fills it.
     */
    public List<BranchVo> branches;
    public List<UserVo> users;
    public List<FrequentUserVo> frequentList;
}
