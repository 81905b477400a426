/*
 * Carries out page-level actions for a web page hosted in an activity: going back or closing,
 * opening a new page, choosing files, toggling swipe-back and driving pull-to-refresh. The
 * constructor sets up swipe-back and the refresh layout once. Later bridge calls such as
 * setPullDownType and onPullLoadingResult act on that layout, and they do nothing if the activity
 * has no refresh layout. File selection takes two steps: openFileChooser stores the callbacks and
 * starts a chooser, and onFilesChosen later hands the result to one stored callback and clears it.
 * Both ways of finishing the activity run on the main thread and restore the status bar first.
 */
package app.webpage.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.ResultType;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.PullLoadingResultParams;
import com.kwai.yoda.v2.YodaWebViewActivity;

import device.util.ArrayUtils;
import device.util.MainThreads;
import app.bridge.event.WebViewEventCommunication;
import yoda.log.ResultLogger;
import app.page.PageActionBase;
import webview.pool.StatusBarUtils;
import app.swipeback.SwipeBackHelper;
import yoda.util.DefaultEventArgs;
import app.util.DisplayUtils;
import yoda.util.Logger2;

public class DefaultPageActionManager extends PageActionBase {

    /**
     * Token for the delayed refresh-stop task posted in setupRefresh, so onPullLoadingResult can
     * cancel exactly that pending task.
     */
    public Object refreshToken = new Object();

    public Activity activity;
    public YodaBaseWebView webView;

    /**
     * Single-file and multi-file callbacks from the last openFileChooser call; each is nulled
     * after delivery so it receives a result at most once.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> filePathCallback;

    public SwipeRefreshLayout refreshLayout;

    public SwipeBackHelper swipeBackHelper;

    public DefaultPageActionManager(Activity activity, YodaBaseWebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.setupSwipeBack();
        this.setupRefresh();
    }

    @Override
    public void handlePageAction(String target) {
        // Leaving before the page has finished loading is logged as a user cancel, and this
        // happens for any target, even one the switch below ignores.
        if (webView != null && !webView.getPageLoadFinished()) {
            ResultLogger.logResult(webView, ResultType.USER_CANCEL, 0, null);
        }
        // Only "backOrClose" and "close" are acted on; any other target does nothing beyond the
        // log above.
        switch (target) {
            case "backOrClose":
                goBackOrClose();
                break;
            case "close":
                finishPage();
                break;
        }
    }

    @Override
    public void updateSwipeBack(String swipeBack) {
        // An empty or null mode falls back to "default", which enables swipe-back.
        if (!TextUtils.isEmpty(swipeBack)) {
            applySwipeBackMode(swipeBack);
        } else {
            applySwipeBackMode("default");
        }
    }

    @Override
    public void openPage(LaunchModel launchModel) {
        YodaWebViewActivity.startWebViewActivity(activity, launchModel);
    }

    @Override
    public void setPullDownType(PullDownTypeParams pullDownTypeParams) {
        if (refreshLayout == null) {
            return;
        }
        // Any behavior other than "enable", including null, disables pull-down; the threshold is
        // applied only while pull-down is enabled.
        refreshLayout.setEnabled("enable".equals(pullDownTypeParams.mBehavior));
        if (refreshLayout.isEnabled()) {
            applyRefreshThreshold(pullDownTypeParams);
        }
    }

    @Override
    public void handleButtonAction(ButtonParams buttonParams) {
        if (!TextUtils.isEmpty(buttonParams.mPageAction)) {
            handlePageAction(buttonParams.mPageAction);
        }
    }

    @Override
    public void openFileChooser(String mimeType, boolean capture,
                                ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> callback) {
        // Callbacks are stored before the chooser starts because the selection arrives later,
        // through onFilesChosen.
        this.filePathCallback = filePathCallback;
        this.fileCallback = callback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);

        if (activity != null) {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"), 200);
        }
    }

    @Override
    public void onFilesChosen(Uri... data) {
        if (fileCallback == null && filePathCallback == null) {
            Logger2.error("DefaultPageActionManager", "on file Choosed but callback is null.");
            return;
        }

        // When both callbacks are set, the multi-file one takes the whole array and the
        // single-file one is not called.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(data);
            filePathCallback = null;
            return;
        }

        // The single-file callback receives only the first Uri, or null when ArrayUtils reports
        // the array empty; for example, three picked files yield just data[0].
        fileCallback.onReceiveValue(ArrayUtils.isEmpty(data) ? null : data[0]);
        fileCallback = null;
    }

    @Override
    public void onPullLoadingResult(PullLoadingResultParams pullLoadingResultParams) {
        // The pending 5000 ms fallback is cancelled so that a stale timer cannot stop a refresh
        // started after this one.
        MainThreads.cancelMessages(refreshToken);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean handleSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Returns false and leaves the SslErrorHandler untouched.
        return false;
    }

    public void setupRefresh() {
        // The refresh layout is looked up in the activity's content; without one, setup stops here
        // and setPullDownType and onPullLoadingResult then do nothing to it.
        refreshLayout = activity.findViewById(R.id.refresh_layout);

        SwipeRefreshLayout layout = refreshLayout;
        if (layout == null) {
            return;
        }

        // On a pull, the page gets a "page-pull-down" event, and the spinner is stopped after 5000
        // ms unless onPullLoadingResult cancels the token first.
        layout.setOnRefreshListener(() -> {
            reportPullDown();
            MainThreads.postDelayedWithToken(() ->
                    refreshLayout.setRefreshing(false), refreshToken, 5000L);
        });

        // Pull-down starts disabled until setPullDownType enables it. The child-scroll callback
        // reports the web view as scrollable while scrollY is above 0, so a pull only starts at
        // the very top.
        refreshLayout.setEnabled(false);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);
    }

    public void setupSwipeBack() {
        swipeBackHelper = new SwipeBackHelper(activity);
        swipeBackHelper.attach(activity);
    }

    public void reportPullDown() {
        WebViewEventCommunication.getInstance().dispatchEventListener(webView, "page-pull-down", DefaultEventArgs.EMPTY);
    }

    public final void applyRefreshThreshold(PullDownTypeParams pullDownTypeParams) {
        // A threshold given in dp sets both the slingshot and trigger distances; for example, 80
        // becomes dpToPx(80) for each. A threshold of 0 sets the slingshot distance to 0 and the
        // trigger distance to 65 dp.
        if (pullDownTypeParams.mThreshold != 0) {
            refreshLayout.setSlingshotDistance(
                    DisplayUtils.dpToPx(activity, pullDownTypeParams.mThreshold));
            refreshLayout.setDistanceToTriggerSync(
                    DisplayUtils.dpToPx(activity, pullDownTypeParams.mThreshold));
        } else {
            refreshLayout.setSlingshotDistance(0);
            refreshLayout.setDistanceToTriggerSync(DisplayUtils.dpToPx(activity, 65f));
        }
    }

    public final void finishPage() {
        // Posted to the main thread so that this can be called from any thread.
        MainThreads.runOnMainThread(() -> {
            // restore statusBar before finish
            restoreStatusBar();
            activity.finish();
        });
    }

    public final void restoreStatusBar() {
        // Only position "none" makes the status bar translucent (see DefaultStatusBarHandler), so
        // only that case is reverted before the activity closes.
        if (webView != null && "none".equals(
                webView.getRunTimeState().getStatusBarPosition())) {
            StatusBarUtils.setTranslucent(activity.getWindow(), false);
        }
    }

    public final void goBackOrClose() {
        MainThreads.runOnMainThread(() -> {
            // Back navigation within the web view's history comes first; the activity is finished
            // only when there is no history or no web view.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                // restore statusBar before finish
                restoreStatusBar();
                activity.finish();
            }
        });
    }

    public void applySwipeBackMode(String mode) {
        // Modes other than "default" and "none" leave swipe-back as it is.
        switch (mode) {
            case "default":
                swipeBackHelper.setSwipeBackEnable(true);
                break;
            case "none":
                swipeBackHelper.setSwipeBackEnable(false);
                break;
        }
    }


}
