package com.belrebex.framework.event;

import com.belrebex.framework.vo.contacts.OrgAndBranchVO;

import java.util.List;

/**
 * The user's organisations were loaded, or failed to load.
 */
public class MyOrgEvent {
    public List<OrgAndBranchVO> orgs;
    /**
     * Starts true, so a sender reporting a failure must set it false.
     */
    public boolean success = true;
}
