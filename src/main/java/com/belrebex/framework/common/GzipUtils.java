/*
 * Gzips strings and byte arrays, and inflates gzip data back to UTF-8 text, all in memory. main
 * runs one compress-then-decompress round trip and prints the string before and after it.
 */
package com.belrebex.framework.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

public class GzipUtils {

    public static final String ENCODING = "UTF-8";

    public static byte[] compressString(String s) throws IOException {
        // The string is encoded as UTF-8 first, which matches the charset decompress uses to
        // decode.
        return compress(s.getBytes(ENCODING));
    }

    /**
     * 
     * 压缩
     */
    public static byte[] compress(byte[] b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream os = new GZIPOutputStream(out);
        os.write(b);
        // Closing finishes the gzip stream and writes its trailer; reading out before this would
        // return incomplete data.
        os.close();
        return out.toByteArray();
    }

    /**
     * 解压
     */
    public static String decompressStream(InputStream stream) throws Exception {
        // Reads the whole stream into memory before inflating it.
        return decompress(IOUtils.toByteArray(stream));
    }

    /**
     * 
     * 解压字符串
     */
    public static String decompressString(String s) throws Exception {
        return decompress(s.getBytes(ENCODING));
    }

    /**
     * 解压
     */
    public static String decompress(byte[] b) throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(b);
        // Input without a gzip header fails here with an IOException, before the try block is
        // reached.
        GZIPInputStream is = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Copies until the gzip stream ends, then decodes all inflated bytes as UTF-8 at once,
            // so multibyte characters split across buffer reads stay intact.
            IOUtils.copy(is, out);
            out.close();
            return out.toString(ENCODING);
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(out);
        }
    }

    public static void main(String[] args) throws Exception {
        String str = "asd\u548c\u5676\u6211\u54e6sdaf334d\u5676\u54c83\u5206df";
        byte[] bytes = str.getBytes(ENCODING);
        str = new String(bytes, ENCODING);
        System.out.println(str);
        str= decompress(compressString(str));
        System.out.println(str);
    }
}
