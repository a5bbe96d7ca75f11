/*
 * Checks FileSizeFormatter's static size strings and its name helpers, then checks DiskFileUtils
 * against real files in the download directory. The third test first initialises AppRuntime with
 * the Robolectric application, and only then uses the path helpers. It writes a three-byte file at
 * the path built from the file id and name. It then compares isFileDownloaded against the recorded
 * size before and after that size is changed. Finally it renames the cached copy and checks the
 * return value for a missing source.
 */
package com.belrebex.qoffice.biz.clouddisk.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.freeza.AppRuntime;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud disk files: the size texts, the names, renaming and the cached copy that marks a file as downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DiskFileTest {

    @Test
    public void sizeTextsPickTheUnitAndDecimals() {
        // Zero gives a bare "0" with no unit. 512 bytes is half of 1024, hence "0.5K".
        assertEquals("0", FileSizeFormatter.formatSize(0));
        assertEquals("0.5K", FileSizeFormatter.formatSize(512));
        // 3145728 is 3 × 1024 × 1024, so whole megabytes show with no decimals.
        assertEquals("3M", FileSizeFormatter.formatSize(3145728));
        // Values below 1024 keep the byte unit, so 1000 stays "1000 B".
        assertEquals("1000 B", FileSizeFormatter.formatSizeWithUnit(1000));
        assertEquals("1.5 KB", FileSizeFormatter.formatSizeWithUnit(1536));
        // 157286400 is 150 × 1048576 and appears without decimals, while the GB case below expects
        // one decimal: "2.0 GB".
        assertEquals("150 MB", FileSizeFormatter.formatSizeWithUnit(157286400));
        // The 2L literal keeps the product in a long, because 2 × 1024³ is larger than
        // Integer.MAX_VALUE.
        assertEquals("2.0 GB", FileSizeFormatter.formatSizeWithUnit(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void namesSplitAtTheLastSeparatorAndDot() {
        FileSizeFormatter formatter = FileSizeFormatter.getInstance();
        // The name is taken after the last '/', and the extension after the last '.'. So the inner
        // dot of "report.final.doc" stays in the base name.
        assertEquals("report.final.doc", formatter.getFileName("/disk/a/report.final.doc"));
        assertEquals("report.final", formatter.getFileNameWithoutExtension("/disk/a/report.final.doc"));
        // A name whose only dot is the leading one keeps the whole name, ".bashrc", as its base
        // name.
        assertEquals(".bashrc", formatter.getFileNameWithoutExtension(".bashrc"));
        assertEquals("gz", FileSizeFormatter.extractExtension("a.tar.gz"));
        // When nothing follows the last dot, extractExtension is expected to return the whole
        // input, "a.".
        assertEquals("a.", FileSizeFormatter.extractExtension("a."));
    }

    @Test
    public void downloadedMeansTheCachedCopyHasTheDiskSizeAndRenameMovesIt() throws Exception {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        UploadInfoVo info = new UploadInfoVo();
        info.setFileId("f1");
        info.setFileName("plan.txt");
        info.setFileSize(4);
        String path = DiskFileUtils.getLocalFilePath(info);
        // The local path is the download directory followed by the id and the name run together:
        // "f1" + "plan.txt".
        assertEquals(FileSizeFormatter.getDownloadDir() + "f1plan.txt", path);
        assertFalse(DiskFileUtils.isFileDownloaded(info));

        FileOutputStream out = new FileOutputStream(path);
        out.write(new byte[] {1, 2, 3});
        out.close();
        // The file on disk has 3 bytes but the record says 4, so the file does not count as
        // downloaded until the sizes match.
        assertFalse(DiskFileUtils.isFileDownloaded(info));
        info.setFileSize(3);
        assertTrue(DiskFileUtils.isFileDownloaded(info));
        assertTrue(DiskFileUtils.fileExists("f1", "plan.txt"));
        assertTrue(DiskFileUtils.isFileWithSizeLong("f1", "plan.txt", 3));
        // Once the record is marked as a directory, the same matching file no longer counts as
        // downloaded.
        info.setType(UploadInfoVo.TYPE_DIR);
        assertFalse(DiskFileUtils.isFileDownloaded(info));

        String dir = FileSizeFormatter.getDownloadDir();
        // The rename works inside one directory. Afterwards the lookup by id and old name fails,
        // and only the new name exists.
        assertTrue(DiskFileUtils.renameFile(dir, "f1plan.txt", "f1plan2.txt"));
        assertFalse(DiskFileUtils.fileExists("f1", "plan.txt"));
        assertTrue(new File(dir, "f1plan2.txt").exists());
        // A rename whose source does not exist returns false rather than throwing.
        assertFalse(DiskFileUtils.renameFile(dir, "missing.txt", "other.txt"));
    }
}
