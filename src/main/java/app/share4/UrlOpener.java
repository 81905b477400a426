package app.share4;

import android.webkit.CookieManager;
import android.webkit.WebView;

/** Lets the web view keep the cookies its pages set, including those of embedded frames. */
public final class UrlOpener {

    public static void setup(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
