/*
 * Orders share entries for ShareListAdapter. Directories always come before files. Within each
 * group, the adapter's sortMode picks either newest shared time first or ascending name order.
 * sortMode is read on every comparison, so a sort uses whatever mode the adapter holds when
 * Collections.sort runs.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.qoffice.util.DateUtils;

import java.util.Comparator;

class ShareComparator implements Comparator {
	final ShareListAdapter adapter;
	
	ShareComparator(ShareListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareShares((DiskUserShareModel) lhs, (DiskUserShareModel) rhs);
	}
	
	public int compareShares(DiskUserShareModel s1, DiskUserShareModel s2) {
		long s1Time = DateUtils.parseDateTimeIfPresent(s1.getSharedTime());
		long s2Time = DateUtils.parseDateTimeIfPresent(s2.getSharedTime());

		boolean s1Dir = s1.isDir();
		boolean s2Dir = s2.isDir();

		// The directory test runs before any time or name test. For example, a directory shared
		// last year still sorts ahead of a file shared today.
		if (s1Dir && !s2Dir) {
			return -1;
		} else if (!s1Dir && s2Dir) {
			return 1;
		} else {
			// sort mode 0: newest first, 1: by name
			if (adapter.sortMode == 0) {
				if (s1Time > s2Time) {
					return -1;
				} else if (s1Time < s2Time) {
					return 1;
				} else {
					return 0;
				}
			} else if (adapter.sortMode == 1) {
				String name1 = s1.getObjectName();
				String name2 = s2.getObjectName();

				return name1.compareTo(name2);

			}
			// With any other sortMode, entries of the same kind tie. Collections.sort is stable,
			// so they keep their incoming order.
			return 0;
		}
	}
}
