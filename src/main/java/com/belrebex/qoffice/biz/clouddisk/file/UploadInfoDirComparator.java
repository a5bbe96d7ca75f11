/*
 * Orders UploadInfoVo entries with directories before non-directories;
 * FileSizeFormatter.prepareList sorts with it.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.util.Comparator;

final class UploadInfoDirComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareInfos((UploadInfoVo) o1, (UploadInfoVo) o2);
    }

    public int compareInfos(UploadInfoVo info1, UploadInfoVo info2) {
        if (info1.isDir() && !info2.isDir()) {
            return -1;
        }
        if (!info1.isDir() && info2.isDir()) {
            return 1;
        }
        // Same-kind pairs tie, so names are never compared and a stable sort keeps their existing
        // order.
        return 0;
    }
}
