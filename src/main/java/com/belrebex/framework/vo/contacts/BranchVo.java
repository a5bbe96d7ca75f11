/*
 * Holds one department of an organization and copies it to and from the database Department entity
 * and the network OrgInfo/DepartmentInfo pair. setFromDb and getFromDb map the same ten fields in
 * both directions, so a row read and written back keeps each of them. Equality depends only on
 * orgId and departmentId.
 */
package com.belrebex.framework.vo.contacts;

import com.belrebex.protocol.contacts.DepartmentInfo;
import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.framework.database.generator.Department;

import java.io.Serializable;

public class BranchVo implements Serializable {
    public long orgId;
    public long departmentId;
    public long parentId;
    public int sequence;

    public String name;
    public String description;
    public String parentIds;
    public long userCounts;
    public String orgName;
    public long version;

    public BranchVo(long orgId, long departmentId, String name) {
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.name = name;
    }

    public BranchVo() {
    }

    /**
     * Overwrites every field from the entity and returns this, so a new instance can be built and
     * filled in one expression.
     */
    public BranchVo setFromDb(Department org) {
        name = org.getName();
        orgId = org.getOrgId();
        departmentId = org.getDepartmentId();
        description = org.getDescription();
        parentId = org.getParentId();
        sequence = org.getSequence();
        parentIds = org.getParentIds();
        userCounts = org.getUserCounts();
        orgName = org.getOrgName();
        version = org.getVersion();

        return this;
    }

    /**
     * Builds a fresh Department from the current fields; later changes to this object do not reach
     * the returned entity.
     */
    public Department getFromDb() {
        Department org = new Department();
        org.setName(name);
        org.setDescription(description);
        org.setOrgId(orgId);
        org.setDepartmentId(departmentId);
        org.setParentId(parentId);
        org.setParentIds(parentIds);
        org.setSequence(sequence);
        org.setUserCounts(userCounts);
        org.setOrgName(orgName);
        org.setVersion(version);

        return org;
    }

    /**
     * Both arguments are read, so neither may be null; orgId and orgName come from the
     * organization, everything else from the department.
     */
    public void setFromNet(OrgInfo netOrg, DepartmentInfo netDept) {
        orgId = netOrg.getId();
        orgName = netOrg.getName();
        departmentId = netDept.getDepartmentId();
        description = netDept.getDescription();
        name = netDept.getName();
        parentId = netDept.getParentId();
        parentIds = netDept.getParentIds();

        sequence = netDept.getSequence();
        userCounts = netDept.getUserCounts();
        version = netDept.getVersion();
    }

    /**
     * Names and versions are ignored: (orgId 1, departmentId 5, "Sales") equals (1, 5, "Ops") but
     * not (2, 5, "Sales").
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BranchVo) {
            BranchVo branchVo = (BranchVo) o;

            if (branchVo.orgId == orgId && branchVo.departmentId == departmentId) {
                return true;
            }
        }

        return false;
    }
}
