// Stand-in for the K-9 mail library's body kept in a temporary file, used for content fetched from a server.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BinaryTempFileBody implements Body {
    private static File tempDirectory;

    private final File file;

    /** Where the files go; the system's temporary folder until this is called. */
    public static synchronized void setTempDirectory(File directory) {
        tempDirectory = directory;
    }

    /** Copies the decoded content into a new temporary file. */
    public BinaryTempFileBody(InputStream content) throws MessagingException {
        File directory;
        synchronized (BinaryTempFileBody.class) {
            directory = tempDirectory;
        }
        try {
            file = File.createTempFile("body", null, directory);
            file.deleteOnExit();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = content.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new MessagingException("Cannot store the body", e);
        }
    }

    @Override
    public InputStream getInputStream() throws MessagingException {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new MessagingException("Cannot read the body", e);
        }
    }
}
