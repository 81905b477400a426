package app.network2.signing;

import java.util.Map;

/** The two parameter maps of a request being signed (query and body) and the signing steps. */
public interface SignatureParams {
    Map<String, String> getFirstParams();

    Map<String, String> getSecondParams();

    String computeSignature(Map<String, String> firstParams, Map<String, String> secondParams);

    String encryptSignature(String signature, String salt);
}
