/*
 * A WebViewClient tied to one WebViewActivity. The page start and finish callbacks switch the
 * KwikWebView's progress indicator on and off. Navigation to any scheme other than exactly "http"
 * or "https" is turned into an intent, taken from the transfer bridge when it builds one and
 * otherwise a plain ACTION_VIEW, and the activity starts it.
 */
package app.common.core.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;
import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.WebViewActivity;

import app.proxy.ProxyRegistry;

/** Shows the progress bar while a page loads; links that are not http(s) leave the web view. */
public class ObjectHolder extends WebViewClient {
    public final WebViewActivity activity;

    public ObjectHolder(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The view is cast to KwikWebView, so this client only works on web views of that type.
        super.onPageStarted(view, url, favicon);
        ((KwikWebView) view).setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((KwikWebView) view).setProgressVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A url with no scheme gives null here, which fails both checks and goes the intent path.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // False lets the WebView load the http(s) page itself.
            return false;
        }
        Intent intent = ProxyRegistry.get(TransferModuleBridge.class).createIntentViaUri(activity, uri, false);
        // A null from the bridge means it has no intent for this uri, so the generic view intent
        // is used.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the link it is only logged; true is still returned so the web
            // view does not try to load the scheme.
            e.printStackTrace();
        }
        return true;
    }
}
