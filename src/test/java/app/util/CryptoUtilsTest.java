/*
 * Checks that aesEncrypt returns null rather than ciphertext when the IV string is 5 characters,
 * shorter than the 16-byte AES block.
 */
package app.util;

import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CryptoUtilsTest {

  @Test
  public void aesEncryptWithShortIvGivesNoPlaintextBack() {
    byte[] data = "hello".getBytes(StandardCharsets.UTF_8);
    byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    assertNull(CryptoUtils.aesEncrypt(data, key, "short"));
  }
}
