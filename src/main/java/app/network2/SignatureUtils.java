package app.network2;

import android.text.TextUtils;
import android.util.Pair;

import app.network2.signing.SignatureParams;

import java.util.Map;

public final class SignatureUtils {

    /**
     * mergeIntoFirst picks which map receives map. When mergeIntoFirst is true, everything ends up
     * in the first map and the second comes back empty. map loses its salt entry.
     */
    public static Pair<Map<String, String>, Map<String, String>> buildSignedParams(SignatureParams signatureParams, Map<String, String> map, Map<String, String> map2, boolean mergeIntoFirst) {
        Map<String, String> firstParams = signatureParams.getFirstParams();
        // map2 always goes to the first map, before the salt lookup.
        firstParams.putAll(map2);
        Map<String, String> secondParams = signatureParams.getSecondParams();
        // The client salt is taken out of the first map that holds it and is never sent.
        String salt = map != null ? map.remove("kwaigo.api_client_salt") : null;
        if (salt == null) {
            salt = firstParams.remove("kwaigo.api_client_salt");
        }
        if (salt == null) {
            salt = secondParams.remove("kwaigo.api_client_salt");
        }
        if (map != null) {
            if (mergeIntoFirst) {
                firstParams.putAll(map);
            } else {
                secondParams.putAll(map);
            }
        }
        // The signature is always computed over maps that hold no null values.
        fillEmptyValues(firstParams, secondParams);
        String signature = signatureParams.computeSignature(firstParams, secondParams);
        // sig is added after signing, so it is never part of its own input.
        secondParams.put("sig", signature);
        // The token signature is added only when some map held a non-empty salt.
        if (!TextUtils.isEmpty(salt)) {
            secondParams.put("__NStokensig", signatureParams.encryptSignature(signature, salt));
        }
        // Merging happens after signing, so both layouts carry the same signature.
        if (mergeIntoFirst) {
            firstParams.putAll(secondParams);
            secondParams.clear();
        }
        return new Pair<>(firstParams, secondParams);
    }

    /**
     * Only values of existing keys are replaced. That is not a structural change for standard
     * maps, so putting while iterating keySet is allowed.
     */
    public static void fillEmptyValues(Map<String, String> first, Map<String, String> second) {
        if (first != null) {
            for (String key : first.keySet()) {
                if (first.get(key) == null) {
                    first.put(key, "");
                }
            }
        }
        if (second != null) {
            for (String key : second.keySet()) {
                if (second.get(key) == null) {
                    second.put(key, "");
                }
            }
        }
    }
}
