/*
 * Pairs one organization with the list of its branches in one serializable object.
 */
package com.belrebex.framework.vo.contacts;

import java.io.Serializable;
import java.util.List;

public class OrgAndBranchVO implements Serializable{

    public OrganizationVo organizationVo;
    public List<BranchVo> branchVos;
}
