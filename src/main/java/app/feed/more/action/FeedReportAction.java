package app.feed.more.action;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import app.activity.BaseActivity;
import app.feed.user.FeedUtils;
import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.proxy.ProxyRegistry;
import app.webview.parcel.ReportParams;

/**
 * 举报相关action
 */
public final class FeedReportAction {

  /**
   * When logged out, this starts login and retries through ReportLoginCallback.
   */
  public static void reportFeed(final BaseActivity activity, final Feed feed) {
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(activity, 11,
              null, new ReportLoginCallback(activity, feed));
      return;
    }

    // The report page gets the calling activity's page name and id, the type "photo" and the
    // feed's photo id.
    final ReportParams reportParams = new ReportParams();
    reportParams.pageName = activity.getPageName();
    reportParams.pageId = activity.getPageId();
    reportParams.type = "photo";
    reportParams.photoId = FeedUtils.getPhotoId(feed);
    final WebViewIntentParams intentParams = new WebViewIntentParams(UrlBuilder2.buildUrl(
            ActivityStack.REPORT_PAGE, reportParams), "ks://report");
    activity.startActivity(
            ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(intentParams));
  }
}
