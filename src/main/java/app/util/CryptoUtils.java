/*
 * Turns bytes into lowercase hex text, builds MD5 digests of a file, a string or a byte array, and
 * encrypts a byte array with AES/CBC. Each digest method feeds its input into a MessageDigest and
 * passes the 16-byte result through toHex, which gives 32 hex characters. The digest and cipher
 * methods do not throw to the caller: on failure they return null, and the string digest has its
 * own rule for empty input.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
   /**
    * Lookup table indexed by a 4-bit value from 0 to 15, giving its lowercase hex character.
    */
   public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   /**
    * Writes two characters per byte for bytes[offset] through bytes[offset + length - 1]. A null
    * array throws NullPointerException, and a negative offset or a range past the array end throws
    * IndexOutOfBoundsException.
    */
   public static String toHex(byte[] bytes, int offset, int length) {
      if (bytes == null) {
         throw new NullPointerException("bytes is null");
      } else if (offset >= 0 && offset + length <= bytes.length) {
         char[] chars = new char[length * 2];
         int d = 0;

         for(int i = 0; i < length; ++i) {
            // Masking with 255 turns the signed byte into 0..255, so -1 becomes 255 and prints as
            // "ff" instead of giving a negative index. Example: 0xAB is 171; 171 >> 4 = 10 gives
            // 'a' and 171 & 15 = 11 gives 'b'.
            int value = bytes[i + offset] & 255;
            chars[d++] = HEX_DIGITS[value >> 4];
            chars[d++] = HEX_DIGITS[value & 15];
         }

         return new String(chars, 0, chars.length);
      } else {
         throw new IndexOutOfBoundsException();
      }
   }

   public static String md5File(File file) {
      try {
         MessageDigest messagedigest = MessageDigest.getInstance("MD5");
         if (messagedigest == null) {
            return null;
         }

         FileInputStream fis = new FileInputStream(file);

         byte[] buffer = new byte[8192];

         int len;
         try {
            // The file is read in 8 KB chunks, so its size does not matter; the loop stops when
            // read returns -1 at end of stream.
            while((len = fis.read(buffer, 0, buffer.length)) > 0) {
               messagedigest.update(buffer, 0, len);
            }
         } finally {
            // Closing in finally releases the file even when reading fails; that exception then
            // reaches the outer catch and the method returns null.
            fis.close();
         }

         byte[] digest = messagedigest.digest();
         len = digest.length;
         return toHex(digest, 0, len);
      } catch (Exception e) {
         return null;
      }
   }

   public static String md5String(String src) {
      try {
         // Null or empty input gives "" rather than the digest of zero bytes; any digest failure
         // falls through to the final null.
         if (src != null && src.length() != 0) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (md == null) {
               return null;
            }

            // Hashing the UTF-8 bytes makes the result independent of the platform's default
            // charset.
            md.update(src.getBytes("UTF-8"));
            byte[] digest = md.digest();
            int len;
            if (digest != null && digest.length >= 1) {
               len = digest.length;
               return toHex(digest, 0, len);
            }
         } else {
            return "";
         }
      } catch (Throwable ignored) {
      }

      return null;
   }

   public static String md5Bytes(byte[] bytes) {
      try {
         // Unlike md5String, a null or empty array gives null here.
         if (bytes != null && bytes.length != 0) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (md == null) {
               return null;
            }

            md.update(bytes);
            byte[] digest = md.digest();
            int len;
            if (digest != null && digest.length >= 1) {
               len = digest.length;
               return toHex(digest, 0, len);
            }
         }
      } catch (Exception ignored) {
      }

      return null;
   }

   /**
    * The iv string's UTF-8 bytes must be 16 long for AES/CBC; any exception returns null.
    */
   public static byte[] aesEncrypt(byte[] data, byte[] key, String iv) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("utf-8"));
         // Mode 1 is Cipher.ENCRYPT_MODE; a key length AES does not accept makes init throw, and
         // null is returned.
         cipher.init(1, keySpec, ivSpec);
         // PKCS5 padding rounds the output up to the next multiple of 16 bytes, so 20 input bytes
         // give 32, and 16 also give 32.
         return cipher.doFinal(data);
      } catch (Exception e) {
         return null;
      }
   }
}
