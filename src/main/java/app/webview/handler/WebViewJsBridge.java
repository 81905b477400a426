/*
 * Exposes the Java methods that a page's JavaScript can call on the WebView, one per bridge
 * action. Every method builds a new handler from this bridge and its activity and passes it the
 * raw parameter string, so no handler state carries over between calls. The activity field is the
 * only shared state, and handlers reach the activity's views through it. Each method uses one of
 * two inherited entry points, execute or executeJson.
 */
package app.webview.handler;

import android.webkit.JavascriptInterface;

import com.dalrario.kwik.webview.WebViewActivity;

public final class WebViewJsBridge {
    /**
     * The activity that every handler targets. Handlers read it back through their bridge field to
     * reach its web view, title bar and fragment manager.
     */
    public final WebViewActivity activity;

    public WebViewJsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void loadUrlOnNewPage(String paramsStr) {
        new OpenWebPageHandler(this, this.activity).execute(paramsStr);
    }

    @JavascriptInterface
    public void submitData(String paramsStr) {
        new CaptchaResultHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void uploadContacts(String paramsStr) {
        new RequestWithLoadingHandler(this, this.activity).executeJson(paramsStr);
    }

    /**
     * exitWebView and popBack take no arguments from the page and pass null, because their
     * handlers never read the request.
     */
    @JavascriptInterface
    public void exitWebView() {
        new ExitWebViewHandler(this, this.activity).execute(null);
    }

    @JavascriptInterface
    public void hasInstalledApp(String paramsStr) {
        new IdentifierCheckHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void logout(String paramsStr) {
        new LogoutLoginHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void injectCookie(String paramsStr) {
        new UrlCheckHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void getDeviceInfo(String paramsStr) {
        new DeviceInfoHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void bindPhone(String paramsStr) {
        new BindPhoneHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void sendSMS(String paramsStr) {
        new SmsHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void selectCountryPhoneCode(String paramsStr) {
        new SelectCountryHandler(this, this.activity).executeJson(paramsStr);
    }

    /**
     * The handler created here stays referenced by the picker callback, the compression callback
     * and the upload consumers after this method returns.
     */
    @JavascriptInterface
    public void selectAndUploadMedia(String paramsStr) {
        new SelectAndUploadMediaHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void selectImage(String paramsStr) {
        new TalroLiaHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void copyToClipboard(String paramsStr) {
        new CopyToClipboardHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void directShare(String paramsStr) {
        new DirectShareHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void systemShare(String paramsStr) {
        new SystemShareHandler(this, this.activity).executeJson(paramsStr);
    }

    /**
     * From here on, every method except publishImage calls execute, as loadUrlOnNewPage does. The
     * remaining methods above use executeJson.
     */
    @JavascriptInterface
    public void setTopLeftBtn(String paramsStr) {
        new SetTopLeftButtonHandler(this, this.activity).execute(paramsStr);
    }

    @JavascriptInterface
    public void setTopRightBtn(String paramsStr) {
        new SetTopRightButtonHandler(this, this.activity).execute(paramsStr);
    }

    @JavascriptInterface
    public void setPageTitle(String paramsStr) {
        new SetPageTitleHandler(this, this.activity).execute(paramsStr);
    }

    @JavascriptInterface
    public void setNavigationBarStyle(String paramsStr) {
        new SetNavigationBarStyleHandler(this, this.activity).execute(paramsStr);
    }

    @JavascriptInterface
    public void setPhysicalBackButton(String paramsStr) {
        new SetPhysicalBackButtonHandler(this, this.activity).execute(paramsStr);
    }

    @JavascriptInterface
    public void popBack() {
        new PopBackHandler(this, this.activity).execute(null);
    }

    @JavascriptInterface
    public void showToast(String paramsStr) {
        new ShowToastHandler(this, this.activity).execute(paramsStr);
    }

    @JavascriptInterface
    public void publishImage(String paramsStr) {
        new PublishImageHandler(this, this.activity).executeJson(paramsStr);
    }

    @JavascriptInterface
    public void showDialog(String paramsStr) {
        new ShowDialogHandler(this, this.activity).execute(paramsStr);
    }
}
