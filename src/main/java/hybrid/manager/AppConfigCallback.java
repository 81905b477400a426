/*
 * Receives the result of an app-config request and, unless the result is marked degraded, installs
 * it as the shared app config, persists it, copies the offline-package and WebView-preload
 * switches into the global config, and passes it to each registered listener. Failures are only
 * logged, with a default message when the throwable or its message is missing.
 */
package hybrid.manager;

import com.kwai.yoda.Yoda;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.model.AppConfigParams;

import libs.vendor.analytics.hub.network.ResultCallback;
import device.util.Strings;
import yoda.util.DefaultEventArgs;
import com.hybrid.bridge.util.JsonSerializer2;
import yoda.util.Logger2;

public class AppConfigCallback implements ResultCallback<AppConfigParams> {

  public final HybridManagerImpl manager;

  public AppConfigCallback(HybridManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public void onSuccess(AppConfigParams params) {
    Logger2.info("HybridManagerImpl", JsonSerializer2.toJson(params));
    // 如果为降级属性，则不使用接口返回值
    if (params.mDegraded) {
      return;
    }
    // The config is set under the same lock that ConfigLoadTask holds while deciding whether to
    // fall back to its cached copy, so a fresh result and the cache fallback cannot interleave.
    synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
      manager.setAppConfig(params);
    }
    manager.persistConfig();
    if (params.mDomainInfo != null) {
      Yoda.get().getConfig().setOfflinePackageEnable(params.mDomainInfo.enableOfflinePackage);
      Yoda.get().getConfig().setPreloadWebViewEnable(params.mDomainInfo.enablePreloadWebView);
    }
    for (ConfigListener listener : manager.listeners) {
      // Null entries in the listener list are skipped.
      if (listener != null) {
        listener.onAppConfig(params);
      }
    }
  }

  @Override
  public void onFailure(Throwable throwable) {
    String message = throwable != null && !Strings.isEmpty(throwable.getMessage())
            ? throwable.getMessage() : DefaultEventArgs.DEFAULT_MESSAGE;
    Logger2.info("HybridManagerImpl", message);
  }
}
