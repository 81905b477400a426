/*
 * Hashes a file's bytes with MD5, streaming them in 8 KB chunks so the whole file never sits in
 * memory; the path overload only wraps the path in a File.
 */
package com.kwai.chat.components.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {
    private MD5Utils() {
    }

    /** The raw 16-byte MD5 of the file's content. */
    public static byte[] getFileMD5Digest(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file, which ends the loop, and try-with-resources
            // closes the stream even when a read throws.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        }
        return digest.digest();
    }

    public static byte[] getFileMD5Digest(String path) throws NoSuchAlgorithmException, IOException {
        return getFileMD5Digest(new File(path));
    }
}
