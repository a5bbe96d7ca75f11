package com.belrebex.qoffice.biz.clouddisk.adapter;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

import java.util.Comparator;

/**
 * Raw comparator: every element must be a DiskUserShareModel or the cast throws. Directories sort
 * before files, and items in the same group compare equal.
 */
class DirFirstComparator
        implements Comparator
{
    final ShareAdapter outerAdapter;

    DirFirstComparator(ShareAdapter adapter)
    {
        this.outerAdapter = adapter;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2)
    {
        return this.compareModels((DiskUserShareModel)paramObject1, (DiskUserShareModel)paramObject2);
    }

    public int compareModels(DiskUserShareModel paramDiskUserShareModel1, DiskUserShareModel paramDiskUserShareModel2)
    {
        if (paramDiskUserShareModel1.isDir()) {
            if (!paramDiskUserShareModel2.isDir())
            {
                return -1;
            }
        } else {
            if (paramDiskUserShareModel2.isDir()) {
                return 1;
            }
        }
        return 0;
    }
}
