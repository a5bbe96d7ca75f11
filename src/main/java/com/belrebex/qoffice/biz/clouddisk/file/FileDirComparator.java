/*
 * Orders File objects with directories before regular files; FileSizeFormatter.listFiles sorts
 * with it.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

import java.io.File;
import java.util.Comparator;

final class FileDirComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareFiles((File) o1, (File) o2);
    }

    public int compareFiles(File file1, File file2) {
        if (file1.isDirectory() && file2.isFile()) {
            return -1;
        }
        if (file1.isFile() && file2.isDirectory()) {
            return 1;
        }
        // Remaining pairs compare names with case-sensitive String.compareTo, so "B.txt" sorts
        // before "a.txt".
        return file1.getName().compareTo(file2.getName());
    }
}
