package app.common;

import android.text.TextUtils;

import com.dalrario.kwik.service.UploadContactsService;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.bridge.context.AppContext;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Text of the name a recommended user has on another platform, as shown after a recommend reason;
 * the phone's contacts as request params for finding friends among them.
 */
public final class LoadingRequest {

    private LoadingRequest() {
    }

    /**
     * Whitespace runs become one space and the ends are trimmed; a null or blank name gives "".
     */
    public static String formatOpenUserName(String openUserName) {
        if (TextUtils.isEmpty(openUserName)) {
            return "";
        }
        return openUserName.replaceAll("\\s+", " ").trim();
    }

    /**
     * Reads the phone's contacts off the main thread. Each contact's name goes into names under its
     * number, the key a matched user comes back with. Emits the params: the contacts as JSON text
     * under "contacts", and "auto" (false when the user asked for the list).
     */
    public static Observable<Map<String, Object>> loadContacts(Map<String, String> names, boolean auto) {
        return Observable.fromCallable(() -> {
            JSONArray contacts = UploadContactsService.readContacts(AppContext.getAppContext());
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject contact = contacts.getJSONObject(i);
                names.put(contact.optString("mobile"), contact.optString("name"));
            }
            Map<String, Object> params = new HashMap<>();
            params.put("contacts", contacts.toString());
            params.put("auto", auto);
            return params;
        }).subscribeOn(Schedulers.io());
    }
}
