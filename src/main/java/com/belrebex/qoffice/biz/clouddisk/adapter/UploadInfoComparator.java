/*
 * Orders upload entries for the adapter by the mode held in the adapter's sortMode, read anew on
 * each comparison.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.qoffice.util.StringUtils;

import java.util.Comparator;

class UploadInfoComparator implements Comparator {

    final DiskFileListAdapter adapter;

    UploadInfoComparator(DiskFileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareInfo((UploadInfoVo) lhs, (UploadInfoVo) rhs);
    }

    public int compareInfo(UploadInfoVo lhs, UploadInfoVo rhs) {
        // Time mode puts newer updated times first, e.g. 200 before 100; name mode delegates to
        // StringUtils.compareNames; any other mode ties every pair.
        if (adapter.sortMode == DiskFileListAdapter.SORT_BY_TIME) {
            if (lhs.getUpdatedTime() > rhs.getUpdatedTime()) {
                return -1;
            } else if (lhs.getUpdatedTime() < rhs.getUpdatedTime()) {
                return 1;
            } else if (lhs.getUpdatedTime() == rhs.getUpdatedTime()) {
                return 0;
            }
        } else if (adapter.sortMode == DiskFileListAdapter.SORT_BY_NAME) {
            return StringUtils.compareNames(lhs.getFileName(), rhs.getFileName());
        }
        return 0;
    }

}
