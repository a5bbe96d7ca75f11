package com.belrebex.framework.event;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

/**
 * A cloud disk directory was created.
 */
public class DirCreatedEvent {
    /**
     * There is no constructor, so this is null unless the sender sets it.
     */
    public UploadInfoVo uploadInfo;
}
