/*
 * Plain holder for two strings, topDirId and namespaceName, with getters and setters and no other
 * logic.
 */
package com.belrebex.framework.service.clouddisk.model;

/**
 * 获取云盘命名空间的实体类
 */
public class NamespaceModel {
    private String topDirId;
    private String namespaceName;

    public String getTopDirId() {
        return topDirId;
    }

    public void setTopDirId(String topDirId) {
        this.topDirId = topDirId;
    }

    public String getNamespaceName() {
        return namespaceName;
    }

    public void setNamespaceName(String namespaceName) {
        this.namespaceName = namespaceName;
    }
}
