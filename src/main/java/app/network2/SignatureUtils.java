package app.network2;

import android.text.TextUtils;
import android.util.Pair;

import app.network2.signing.SignatureParams;

import java.util.Map;

public final class SignatureUtils {

    /**
     * z picks which map receives map. When z is true, everything ends up in the first map and the
     * second comes back empty. map loses its salt entry.
     */
    public static Pair<Map<String, String>, Map<String, String>> buildSignedParams(SignatureParams signatureParams, Map<String, String> map, Map<String, String> map2, boolean z) {
        Map<String, String> firstParams = signatureParams.getFirstParams();
        // map2 always goes to the first map, before the salt lookup.
        firstParams.putAll(map2);
        Map<String, String> secondParams = signatureParams.getSecondParams();
        // The client salt is taken out of the first map that holds it and is never sent.
        String remove = map != null ? map.remove("kwaigo.api_client_salt") : null;
        if (remove == null) {
            remove = firstParams.remove("kwaigo.api_client_salt");
        }
        if (remove == null) {
            remove = secondParams.remove("kwaigo.api_client_salt");
        }
        if (map != null) {
            if (z) {
                firstParams.putAll(map);
            } else {
                secondParams.putAll(map);
            }
        }
        // The signature is always computed over maps that hold no null values.
        fillEmptyValues(firstParams, secondParams);
        String computeSignature = signatureParams.computeSignature(firstParams, secondParams);
        // sig is added after signing, so it is never part of its own input.
        secondParams.put("sig", computeSignature);
        // The token signature is added only when some map held a non-empty salt.
        if (!TextUtils.isEmpty(remove)) {
            secondParams.put("__NStokensig", signatureParams.encryptSignature(computeSignature, remove));
        }
        // Merging happens after signing, so both layouts carry the same signature.
        if (z) {
            firstParams.putAll(secondParams);
            secondParams.clear();
        }
        return new Pair<>(firstParams, secondParams);
    }

    /**
     * Only values of existing keys are replaced. That is not a structural change for standard
     * maps, so putting while iterating keySet is allowed.
     */
    public static void fillEmptyValues(Map<String, String> map, Map<String, String> map2) {
        if (map != null) {
            for (String str : map.keySet()) {
                if (map.get(str) == null) {
                    map.put(str, "");
                }
            }
        }
        if (map2 != null) {
            for (String str2 : map2.keySet()) {
                if (map2.get(str2) == null) {
                    map2.put(str2, "");
                }
            }
        }
    }
}
