/*
 * Bridge call that builds a launch model from the params and opens it from the webview. The model
 * takes url, name, a data map, bizId and optional launchOptions. An empty url gets an error reply
 * instead.
 */
package app.bridge.function;

import com.google.gson.reflect.TypeToken;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchOptionParams;

import device.util.Strings;
import yoda.web.ButtonClickReporter;
import com.hybrid.bridge.util.JsonSerializer2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUrlFunction extends BaseFunction {

    public OpenUrlFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void invoke(String hybridId, String functionName, String params, String token) throws JSONException {
        JSONObject jsonObject = new JSONObject(params);

        // optString returns "" for a missing url, so the url check below catches it after the
        // model is built.
        final String url = jsonObject.optString("url");
        LaunchModel.Builder builder = new LaunchModel.Builder(Strings.nullToEmpty(url));
        builder.setName(jsonObject.optString("name"));
        // "data" is read as a string and parsed into a map from string keys to arbitrary values.
        builder.setData((Map) JsonSerializer2.fromJson(jsonObject.optString("data"), TypeToken.getParameterized(Map.class, String.class, Object.class).getType()));

        builder.setBizId(jsonObject.optString("bizId"));
        LaunchModel launchModel = builder.build();

        // launchOptions is optional. When present, its fields are copied onto the model one at a
        // time and the whole object is attached as well.
        LaunchOptionParams launchOptions = JsonSerializer2.fromJson(jsonObject.optString("launchOptions"), LaunchOptionParams.class);
        if (launchOptions != null) {
            launchModel.setTopBarPosition(launchOptions.mTopBarPosition).setTitle(launchOptions.mTitle).setTitleColor(launchOptions.mTitleColor)
                    .setStatusBarColorType(launchOptions.mStatusBarColorType).setSlideBack(launchOptions.mSlideBack)
                    .setTopBarBorderColor(launchOptions.mTopBarBorderColor).setTopBarBgColor(launchOptions.mTopBarBgColor)
                    .setWebviewBgColor(launchOptions.mWebviewBgColor).setLaunchOptions(launchOptions);
        }

        // The check reads the built model's url, so a model is built even for an empty url; only a
        // non-empty url is opened.
        if (Strings.isEmpty(launchModel.getUrl())) {
            sendResult(hybridId, functionName, 125007, "url invalid", token);
        } else {
            ButtonClickReporter.openModel(webView, launchModel);
            sendSuccess(hybridId, functionName, token);
        }

    }
}
