/*
 * Pairs an organisation id with its display name; they stay 0 and null until the setters fill
 * them.
 */
package com.belrebex.framework.vo.common;

/**
 * An organisation to invite into.
 */
public class CompanyVo {
    private long orgId;
    private String orgName;

    public CompanyVo() {
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
