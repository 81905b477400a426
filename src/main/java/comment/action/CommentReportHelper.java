/*
 * Opens the report web page for a comment, logging the user in first if needed. A logged-out user
 * is sent to login with a ReportLoginCallback, which calls reportComment again once the login
 * result is OK. A logged-in user gets a web view intent whose URL is built from report parameters
 * for the feed, the comment and its photo.
 */
package comment.action;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import app.detail.photo.FeedUris;
import app.net.api.url.ActivityStack;
import app.net.api.url.UrlBuilder2;
import app.proxy.ProxyRegistry;
import app.webview.parcel.ReportParams;

public final class CommentReportHelper {

  public static void reportComment(Context context, DetailComment comment, Feed feed) {
    if (!Me.getInstance().isLoggedIn()) {
      LoginModuleBridge bridge = ProxyRegistry.get(LoginModuleBridge.class);
      bridge.login(context, 9, null,
          new ReportLoginCallback(context, comment, feed));
      // Returning here means the report page opens only through the callback, after login has
      // succeeded.
      return;
    }

    ReportParams reportParams = new ReportParams();
    reportParams.uri = FeedUris.buildUri(feed);
    reportParams.type = "comment";
    reportParams.commentId = comment.comment.mId;
    reportParams.photoId = comment.comment.mPhotoId;
    WebViewIntentParams intentParams = new WebViewIntentParams(
        UrlBuilder2.buildUrl(ActivityStack.REPORT_PAGE, reportParams), "ks://report");
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(intentParams);
    context.startActivity(intent);
  }
}
