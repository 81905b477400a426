package yoda.url;

import com.kwai.yoda.bridge.YodaBaseWebView;

import device.util.Strings;
import middleware.core.util.UriUtils;

/** Checks a page's url against the web view's security policy. */
public final class UrlChecker {

    public interface Callback {
        void onChecked(boolean enable, String key);
    }

    private UrlChecker() {
    }

    /** The answer is keyed by the url's host; a url without a host is not checked. */
    public static void check(YodaBaseWebView webView, String url, Callback callback) {
        String host = UriUtils.getHost(url);
        if (Strings.isEmpty(host)) {
            return;
        }
        callback.onChecked(webView.mSecurityPolicyChecker.checkUrl(url), host);
    }
}
