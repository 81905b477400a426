/*
 * Declares, as abstract methods with no state or default behaviour, each request a hosted web page
 * can make of its screen. These cover page actions and opening pages, swipe-back, pull-down and
 * pull-loading, button actions, file choosing and SSL errors, and a subclass decides how each is
 * carried out.
 */
package app.page;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.PullLoadingResultParams;

/** The page-level actions a web page may ask its host screen for. */
public abstract class PageActionBase {
    public abstract void handlePageAction(String target);

    public abstract void updateSwipeBack(String swipeBack);

    public abstract void openPage(LaunchModel launchModel);

    public abstract void setPullDownType(PullDownTypeParams pullDownTypeParams);

    public abstract void handleButtonAction(ButtonParams buttonParams);

    /**
     * filePathCallback receives several Uris and callback receives a single one, matching the two
     * WebView file chooser callback shapes.
     */
    public abstract void openFileChooser(String mimeType, boolean capture, ValueCallback<Uri[]> filePathCallback,
                                         ValueCallback<Uri> callback);

    public abstract void onFilesChosen(Uri... data);

    public abstract void onPullLoadingResult(PullLoadingResultParams pullLoadingResultParams);

    public abstract boolean handleSslError(WebView webView, SslErrorHandler handler, SslError error);
}
