/*
 * Orders upload entries so that directories come before files. Any two entries of the same kind
 * compare equal.
 */
package com.belrebex.qoffice.biz.clouddisk.adapter;

import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;

import java.util.Comparator;

class UploadComparator implements Comparator {
	final UploadListAdapter adapter;
	
	UploadComparator(UploadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareDirFirst((DiskUserShareModel) lhs, (DiskUserShareModel) rhs);
	}
	
	public int compareDirFirst(DiskUserShareModel s1, DiskUserShareModel s2) {
		boolean s1Dir = s1.isDir();
		boolean s2Dir = s2.isDir();

		if (s1Dir && !s2Dir) {
			return -1;
		} else if (!s1Dir && s2Dir) {
			return 1;
		} else {
			// Because Collections.sort is stable, same-kind entries keep the order in which they
			// were supplied. No time or name ordering is applied.
			return 0;
		}
	}
}
