/*
 * Carries a type code and a file record from a cloud disk page, with a reference to whichever of
 * four fragment kinds sent it. There is no constructor, so unset fields stay null or 0.
 */
package com.belrebex.framework.event;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskHomeFragment;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskShareDirFragment;
import com.belrebex.qoffice.biz.clouddisk.fragment.DiskShareOrgFragment;
import com.belrebex.qoffice.biz.clouddisk.fragment.SelectDirFragment;

/**
 * A cloud disk page asks its activity to open a directory or file.
 */
public class CloudDiskEvent {
    public int type;
    public UploadInfoVo fileInfo;
    public DiskHomeFragment dirFragment;
    public SelectDirFragment selectDirFragment;
    public DiskShareDirFragment shareDirFragment;
    public DiskShareOrgFragment shareOrgFragment;
}
