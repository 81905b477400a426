/*
 * Signs a request map in place. The current time in milliseconds goes under raw and its signature
 * with the private key goes under secret. If signing throws, the error is only printed, and the
 * map keeps raw but has no secret.
 */
package app.login.util;

import com.app.main.base.activity.ActivityHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Map;

public final class RequestSigner {

    public static void putSignature(Map<String, String> params, KeyPair keyPair) {
        String rawString = String.valueOf(System.currentTimeMillis());
        params.put("raw", rawString);
        try {
            params.put("secret", ActivityHelper.sign(keyPair.getPrivate(), rawString));
        } catch (InvalidKeyException | NoSuchAlgorithmException | UnsupportedEncodingException | SignatureException e) {
            e.printStackTrace();
        }
    }
}
