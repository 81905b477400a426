package app.shared.core.global.security;

import android.util.Log;

import app.common.SignatureVerifier;
import io.reactivex.Observable;

/**
 * Verifies the package's signing key against the official certificate and logs a build that
 * fails.
 */
public final class KeyVerifier {

    public static Observable<Boolean> verify() {
        return SignatureVerifier.verifySignature().doOnNext(official -> {
            if (!official) {
                Log.w("KeyVerifier", "package is not signed with the official key");
            }
        });
    }
}
