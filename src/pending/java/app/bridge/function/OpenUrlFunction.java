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

        final String url = jsonObject.optString("url");
        LaunchModel.a_2 builder = new LaunchModel.a_2(Strings.nullToEmpty(url));
        builder.b(jsonObject.optString("name"));
        builder.a((Map) JsonSerializer2.fromJson(jsonObject.optString("data"), TypeToken.getParameterized(Map.class, String.class, Object.class).getType()));

        builder.a(jsonObject.optString("bizId"));
        LaunchModel launchModel = builder.a();

        LaunchOptionParams launchOptions = JsonSerializer2.fromJson(jsonObject.optString("launchOptions"), LaunchOptionParams.class);
        if (launchOptions != null) {
            launchModel.k(launchOptions.mTopBarPosition).g(launchOptions.mTitle).h(launchOptions.mTitleColor)
                    .f(launchOptions.mStatusBarColorType).e(launchOptions.mSlideBack)
                    .j(launchOptions.mTopBarBorderColor).i(launchOptions.mTopBarBgColor)
                    .m(launchOptions.mWebviewBgColor).a(launchOptions);
        }

        if (Strings.isEmpty(launchModel.p())) {
            sendResult(hybridId, functionName, 125007, "url invalid", token);
        } else {
            ButtonClickReporter.openModel(webView, launchModel);
            sendSuccess(hybridId, functionName, token);
        }

    }
}
