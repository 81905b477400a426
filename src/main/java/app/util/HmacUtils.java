/*
 * Computes an HMAC-MD5 of a byte array with the given key and returns it as lowercase hex, 32
 * characters for the 16-byte MAC. An empty key makes SecretKeySpec throw IllegalArgumentException,
 * and the checked key and algorithm exceptions pass to the caller.
 */
package app.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public final class HmacUtils {
    public static String hmacMd5(byte[] value, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {

        SecretKey secretKey = new SecretKeySpec(key, "HmacMD5");            //根据给定的字节数组构造一个密钥,第二个参数指定一个密钥算法的名称

        Mac mac = Mac.getInstance(secretKey.getAlgorithm());                //生成一个指定 Mac 算法 的 Mac 对象

        mac.init(secretKey);                                                //用给定密钥初始化 Mac 对象

        byte[] dMac2 = mac.doFinal(value);                                  //完成 Mac 操作

        return Hex.encodeHexString(dMac2);
    }
}
