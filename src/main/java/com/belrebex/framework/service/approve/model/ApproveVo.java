/*
 * Moves one approval request between its object form and a database row: setFromDb reads a row
 * into the fields, and getDbEntity builds a new row from them.
 */
package com.belrebex.framework.service.approve.model;

import com.belrebex.framework.database.generator.ApproveInfo;

/**
 * An approval request as pushed by the server (JSON) and kept in the database.
 */
public class ApproveVo {

    public long id;
    public String applyId;
    public long orgId;
    public int applyType;
    public long applyDate;
    public String applyDesc;
    public String applyReason;

    public ApproveVo() {
    }

    public void setFromDb(ApproveInfo info) {
        // Null columns in the row become 0, so a row with no id gives id 0 instead of failing when
        // the value is unboxed.
        id = info.getId() != null ? info.getId() : 0;
        applyId = info.getApplyId();
        orgId = info.getOrgId() != null ? info.getOrgId() : 0;
        applyType = info.getApplyType() != null ? info.getApplyType() : 0;
        applyDate = info.getApplyDate() != null ? info.getApplyDate() : 0;
        applyDesc = info.getApplyDesc();
        applyReason = info.getApplyReason();
    }

    public ApproveInfo getDbEntity() {
        return new ApproveInfo(id, applyId, orgId, applyType, applyDate, applyDesc, applyReason);
    }
}
