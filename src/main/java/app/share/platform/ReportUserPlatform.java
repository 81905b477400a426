/*
 * Handles the report-user action for a QUser. onShareResult takes the item's user ID and calls
 * reportUser. reportUser logs a CLICK_REPORT analytics event and then either opens the report page
 * in a web view or starts login first. After a successful login, ReportLoginCallback calls
 * reportUser again with the same ID.
 */
package app.share.platform;

import android.os.Bundle;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;

import app.activity.BaseActivity;
import app.proxy.ProxyRegistry;
import app.webview.parcel.ReportParams;
import app.net.api.url.UrlBuilder2;
import app.net.api.url.ActivityStack;
import share.intent.CallbackPlatform;
import app.analytics.Analytics;
public class ReportUserPlatform extends CallbackPlatform<QUser>{

  public ReportUserPlatform(BaseActivity activity) {
    super(activity);
  }

  @Override
  public void onShareResult(int resultCode, String data, QUser item) {
    String reportUserId = item.getUserId();
    reportUser(reportUserId);
  }

  public final void reportUser(String reportUserId) {

    // The event is logged before the login check, so a report that needs login logs it once now
    // and again when ReportLoginCallback retries.
    logClickReport(reportUserId);
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(mContext, 31, null, new ReportLoginCallback(this, reportUserId));
    } else {
      ReportParams params = new ReportParams();
      params.type = "user";
      params.targetId = reportUserId;
      String reportUrl = UrlBuilder2.buildUrl(ActivityStack.REPORT_PAGE, params);
      WebViewIntentParams webViewParams = new WebViewIntentParams(reportUrl, "ks://report");
      mContext.startActivity(ProxyRegistry.get(WebViewModuleBridge.class).buildIntent(webViewParams));
    }
  }

  public final void logClickReport(String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("author_id", userId);
    Analytics.getInstance().logEvent("CLICK_REPORT", bundle);
  }
}
