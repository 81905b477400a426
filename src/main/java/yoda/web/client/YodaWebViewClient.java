/*
 * A WebViewClient that records on the Yoda web view when the platform reports that a page has
 * finished loading.
 */
package yoda.web.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class YodaWebViewClient extends WebViewClient {

    public final YodaBaseWebView webView;

    public YodaWebViewClient(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag is set after the platform's handling. It is only ever set to true here.
        webView.mPageLoadFinished = true;
    }
}
