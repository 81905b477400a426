package app.net.api;

import android.os.Build;

import com.dalrario.kwik.model.Me;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The parameters and headers every API request carries: client and device on the url, the
 * login token in the form body, the language in the headers.
 */
public class BaseResponse {
  public Map<String, String> getUrlParams() {
    Map<String, String> params = new HashMap<>();
    params.put("sys", "ANDROID_" + Build.VERSION.RELEASE);
    params.put("mod", Build.MANUFACTURER + "(" + Build.MODEL + ")");
    params.put("language", Locale.getDefault().toLanguageTag());
    params.put("ud", Me.getInstance().getUserId());
    return params;
  }

  public Map<String, String> getBodyParams() {
    Map<String, String> params = new HashMap<>();
    if (Me.getInstance().isLoggedIn()) {
      params.put("kwaigo.api_st", Me.getInstance().getServiceToken());
    }
    return params;
  }

  public Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
    headers.put("User-Agent", "kwik-android");
    return headers;
  }
}
