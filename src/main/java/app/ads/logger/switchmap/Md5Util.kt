/*
 * MD5 of the string's UTF-8 bytes as 32 lowercase hex characters, or null if MD5 is unavailable.
 */
package app.ads.logger.switchmap

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5(): String? {
    return try {
        val instance: MessageDigest = MessageDigest.getInstance("MD5")
        val digest: ByteArray = instance.digest(this.toByteArray(Charsets.UTF_8))
        StringBuilder().also { destination ->
            digest.forEach {
                // OR-ing 0x100 forces three hex digits, e.g. byte 0x0a gives "10a", so
                // substring(1, 3) keeps a zero-padded "0a".
                destination.append(Integer.toHexString(0x100 or (it.toInt() and 0xff)).substring(1, 3))
            }
        }.toString()
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
