/*
 * Orders share models so that directories come before plain files. Two items of the same kind
 * compare equal, so a stable sort keeps their existing order.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

import java.util.Comparator;

class DirFirstComparator
        implements Comparator
{
    final ShareAdapter outerAdapter;

    DirFirstComparator(ShareAdapter adapter)
    {
        this.outerAdapter = adapter;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return this.compareModels((DiskUserShareModel)first, (DiskUserShareModel)second);
    }

    /**
     * Returns -1 when only the first is a directory and 1 when only the second is; any other pair
     * gives 0. For example, (dir, file) gives -1 and (file, file) gives 0.
     */
    public int compareModels(DiskUserShareModel first, DiskUserShareModel second)
    {
        if (first.isDir()) {
            if (!second.isDir())
            {
                return -1;
            }
        } else {
            if (second.isDir()) {
                return 1;
            }
        }
        return 0;
    }
}
