/*
 * Checks that under Robolectric, where the build lacks the official certificate, both
 * SignatureVerifier and KeyVerifier emit false. ApplicationHolder is initialised first with the
 * test application.
 */
package app.common;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.util.ApplicationHolder;
import app.shared.core.global.security.KeyVerifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureVerifierTest {

    @Test
    public void buildWithoutTheOfficialCertificateFailsTheCheck() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        assertFalse(SignatureVerifier.verifySignature().blockingFirst());
        assertFalse(KeyVerifier.verify().blockingFirst());
    }
}
