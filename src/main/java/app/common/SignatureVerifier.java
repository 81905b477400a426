package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import app.core.util.ApplicationHolder;
import io.reactivex.Observable;

/**
 * Checks that the running package is signed with the official certificate, which an official
 * build carries in its assets. A build without it, or signed with another certificate, fails.
 */
public final class SignatureVerifier {

    public static final String OFFICIAL_CERTIFICATE = "official_certificate.der";

    public static Observable<Boolean> verifySignature() {
        return Observable.fromCallable(() -> isOfficialBuild(ApplicationHolder.application));
    }

    @SuppressWarnings("deprecation")
    public static boolean isOfficialBuild(Context context) {
        try {
            byte[] official;
            try (InputStream in = context.getAssets().open(OFFICIAL_CERTIFICATE)) {
                official = CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
            }
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] expected = sha256.digest(official);
            for (Signature signature : info.signatures) {
                if (!Arrays.equals(expected, sha256.digest(signature.toByteArray()))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
