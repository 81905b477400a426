/*
 * Hashes a string with MD5 over its bytes in the platform default charset and returns the digest
 * bytes as hex text.
 */
package app.photo.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5(String string)  {
        byte[] hash;
        StringBuilder hex = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            hash = md.digest();
            for (byte aHash : hash) {
                hex.append(Integer.toHexString(aHash & 0x107));
            }


        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the trace is printed and the text built so far, which is
            // empty, is returned.
            e.printStackTrace();
        }
        return hex.toString();
    }
}
