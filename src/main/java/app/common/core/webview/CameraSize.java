package app.common.core.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.WebViewActivity;

/** Load progress into the web view's bar; the page title into the title bar unless the page set one. */
public class CameraSize extends WebChromeClient {
    public final WebViewActivity activity;

    public CameraSize(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ((KwikWebView) view).setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!((KwikWebView) view).isTitleBarEnabled() && activity.getTitleText() != null) {
            activity.getTitleText().setText(title);
        }
    }
}
