/*
 * Links an organisation id to its cloud disk namespace and top directory id; all three are set
 * through setters after the no-argument constructor.
 */
package com.belrebex.framework.vo.clouddisk;

/**
 * The cloud disk space of an organisation.
 */
public class DiskOrgVo {
    /**
     * Stays 0 until setOrgId is called.
     */
    private long orgId;
    private String namespace;
    private String topDirId;

    public DiskOrgVo() {
    }

    public String getNamespace() {
        return namespace;
    }

    public String getTopDirId() {
        return topDirId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setTopDirId(String topDirId) {
        this.topDirId = topDirId;
    }
}
