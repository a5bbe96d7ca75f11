package com.belrebex.framework.event;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.fragment.SelectDirFragment;

/**
 * A file or directory was chosen in the cloud disk selector.
 */
public class DiskEvent {
    /**
     * action starts at 0, and fileInfo and fragment at null.
     */
    public int action;
    public UploadInfoVo fileInfo;
    public SelectDirFragment fragment;
}
