/*
 * Checks Md5Util against fixed digests. A string, its bytes and a file holding those bytes must
 * all give the same lower-case hex, while null text or a missing file gives null rather than an
 * exception.
 */
package com.belnevio.freeza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** MD5 digests as lower-case hex, of text (UTF-8), bytes and file content alike. */
public class Md5UtilTest {

    @Test
    public void digestsMatchKnownValues() throws Exception {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals(Md5Util.md5("abc"), Md5Util.getMd5("abc".getBytes("UTF-8")));
        assertNull(Md5Util.md5((String) null));

        File file = File.createTempFile("md5", ".txt");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.getFileMd5(file.getPath()));
        // The path with an added suffix was never created, so the expected result is null.
        assertNull(Md5Util.getFileMd5(file.getPath() + ".missing"));
    }
}
