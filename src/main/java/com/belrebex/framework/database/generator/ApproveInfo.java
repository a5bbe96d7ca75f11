/*
 * Holds one APPROVE_INFO row as a serializable object of seven nullable fields. The Long id is a
 * row key separate from the String applyId, and the DAO fills id after insert.
 */
package com.belrebex.framework.database.generator;

/**
 * Entity mapped to table "APPROVE_INFO".
 */
public class ApproveInfo implements java.io.Serializable {

    /**
     * Row key mapped to the _id column; it is null until stored and is then set to the SQLite row
     * id.
     */
    private Long id;
    /**
     * A text value stored in its own APPLY_ID column; nothing in the DAO makes it unique or uses
     * it as the key.
     */
    private String applyId;
    private Long orgId;
    private Integer applyType;
    private Long applyDate;
    private String applyDesc;
    private String applyReason;

    public ApproveInfo() {
    }

    /**
     * Sets only id; the other fields stay null and would be stored as NULL.
     */
    public ApproveInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameter order is the table's column order, which ApproveInfoDao.readEntity follows when
     * passing cursor values.
     */
    public ApproveInfo(Long id, String applyId, Long orgId, Integer applyType, Long applyDate, String applyDesc, String applyReason) {
        this.id = id;
        this.applyId = applyId;
        this.orgId = orgId;
        this.applyType = applyType;
        this.applyDate = applyDate;
        this.applyDesc = applyDesc;
        this.applyReason = applyReason;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getApplyType() {
        return applyType;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public Long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }
}
