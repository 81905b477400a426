// stand-in for the Yoda web container SDK's own web page screen: a plain activity showing the
// model's url in a web view (declared in the app manifest, as the SDK's own manifest would)
package com.kwai.yoda.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.model.LaunchModel;

public class YodaWebViewActivity extends Activity {
    public static final String KEY_MODEL = "model";

    public static void startWebViewActivity(Context context, LaunchModel launchModel) {
        Intent intent = new Intent(context, YodaWebViewActivity.class).putExtra(KEY_MODEL, launchModel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YodaWebView webView = new YodaWebView(this);
        setContentView(webView);
        LaunchModel model = (LaunchModel) getIntent().getSerializableExtra(KEY_MODEL);
        if (model != null) {
            webView.setLaunchModel(model);
            webView.loadUrl(model.getUrl());
        }
    }
}
