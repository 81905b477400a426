// Stand-in for the vendor security SDK's token cipher (its native key store can't be had here): without
// the key no token can be decrypted, so decrypt fails and callers keep the token as the server sent it.
package security.cipher;

import java.security.GeneralSecurityException;

public final class TokenCipher {
    private static final TokenCipher INSTANCE = new TokenCipher();

    public static TokenCipher getInstance() {
        return INSTANCE;
    }

    public String decrypt(byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no token key on this device");
    }
}
