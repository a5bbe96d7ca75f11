/*
 * One view item holding an organization, branch or user, with selection state.
 */
package com.belrebex.framework.vo.contacts;

public class OrgViewItem {
    public OrganizationVo organizationVo;
    public BranchVo branchVo;
    public UserVo userVo;
    public int type;
    public boolean isSelected;

    public String title;
}
