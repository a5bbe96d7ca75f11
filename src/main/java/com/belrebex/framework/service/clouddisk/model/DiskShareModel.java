/*
 * Holds three share-related parts together: orgShare as DiskOrgShare database entities rather than
 * DiskOrgShareModel, userShare as DiskUserShareModel items, and one DiskVideoModel under
 * introVedio. There is no logic beyond getters and setters.
 */
package com.belrebex.framework.service.clouddisk.model;

import com.belrebex.framework.database.generator.DiskOrgShare;

import java.util.List;

/**
 * 云盘公有共享
 */
public class DiskShareModel {
    private List<DiskOrgShare> orgShare;
    private List<DiskUserShareModel> userShare;
    private DiskVideoModel introVedio;

    public List<DiskOrgShare> getOrgShare() {
        return orgShare;
    }

    public void setOrgShare(List<DiskOrgShare> orgShare) {
        this.orgShare = orgShare;
    }

    public List<DiskUserShareModel> getUserShare() {
        return userShare;
    }

    public void setUserShare(List<DiskUserShareModel> userShare) {
        this.userShare = userShare;
    }

    public DiskVideoModel getIntroVedio() {
        return introVedio;
    }

    public void setIntroVedio(DiskVideoModel introVedio) {
        this.introVedio = introVedio;
    }
}
