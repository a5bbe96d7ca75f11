package com.belrebex.framework.event;

import com.belrebex.framework.vo.contacts.FrequentUserVo;
import com.belrebex.framework.vo.contacts.OrganizationVo;

import java.util.List;

/**
 * The organisations, with the frequent contacts, were read.
 */
public class OrgListEvent {
    /**
     * Both lists stay null unless set; there is no constructor.
     */
    public List<OrganizationVo> orgList;
    public List<FrequentUserVo> frequentList;
}
