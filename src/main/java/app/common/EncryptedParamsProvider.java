package app.common;

import android.util.Base64;

import io.reactivex.Observable;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Request params that carry the user's contacts: the contacts text is sent encoded, as the contacts
 * upload sends it.
 */
public final class EncryptedParamsProvider {

    private EncryptedParamsProvider() {
    }

    public static Observable<Map<String, Object>> buildEncryptedParams(Map<String, Object> params) {
        Map<String, Object> encrypted = new HashMap<>(params);
        Object contacts = params.get("contacts");
        if (contacts != null) {
            encrypted.put("contacts", Base64.encodeToString(
                    contacts.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
        }
        return Observable.just(encrypted);
    }
}
