// stand-in for the Yoda web container SDK's WebView
package com.kwai.yoda;

import android.content.Context;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class YodaWebView extends YodaBaseWebView {
    public YodaWebView(Context context) {
        super(context);
    }
}
