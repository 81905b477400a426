package app.share4;

import android.text.TextUtils;

import com.dalrario.kwik.webview.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.core.main.webview.handler.model.BridgeResponse;

/**
 * One call of the page's "Kwai" object: the JSON argument becomes the handler's request type and
 * is handled on the main thread (page scripts call in on the bridge thread).
 */
public abstract class ActionHandlerBase<T> {
    public static final Gson GSON = new Gson();
    public static final int RESULT_ERROR = 412;

    public final WebViewActivity activity;

    public ActionHandlerBase(WebViewActivity activity) {
        this.activity = activity;
    }

    public abstract void handle(T request);

    public void execute(String params) {
        T request = parse(params);
        activity.runOnUiThread(() -> handle(request));
    }

    /** Like execute, but a request that can't be read or handled is answered on its callback. */
    public void executeJson(String params) {
        String callback = readCallback(params);
        T request;
        try {
            request = parse(params);
        } catch (RuntimeException e) {
            callJs(callback, new BridgeResponse(RESULT_ERROR, String.valueOf(e.getMessage())));
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                handle(request);
            } catch (RuntimeException e) {
                callJs(callback, new BridgeResponse(RESULT_ERROR, String.valueOf(e.getMessage())));
            }
        });
    }

    /** Calls the page function named callback with result as its JSON argument. */
    public void callJs(String callback, Object result) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        String script = callback + "(" + (result == null ? "" : GSON.toJson(result)) + ")";
        activity.runOnUiThread(() -> {
            if (activity.getWebView() != null) {
                activity.getWebView().evaluateJavascript(script, null);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T parse(String params) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) params;
        }
        return GSON.fromJson(params, type);
    }

    public static String readCallback(String params) {
        try {
            JsonElement element = JsonParser.parseString(params);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("callback") && object.get("callback").isJsonPrimitive()) {
                    return object.get("callback").getAsString();
                }
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }
}
