/*
 * Checks that RequestSigner puts a "raw" value and a "secret" signature into the request
 * parameters, and that the signature verifies with the device key pair's public key.
 */
package app.login.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.app.main.base.activity.ActivityHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestSignerTest {
    @Test
    public void signatureOfRawVerifiesWithTheDevicePublicKey() throws Exception {
        // blockingFirst waits for the key pair to be emitted before the signature is made.
        KeyPair keyPair = ActivityHelper.fetchKeyPair().blockingFirst();
        Map<String, String> params = new HashMap<>();
        RequestSigner.putSignature(params, keyPair);

        // SHA256withRSA is run over the UTF-8 bytes of "raw". The "secret" value is decoded as
        // Base64 without line wraps.
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keyPair.getPublic());
        verifier.update(params.get("raw").getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(params.get("secret"), Base64.NO_WRAP)));
    }
}
