/*
 * Abstract entry point for loading, removing and preloading packages, with a static accessor that
 * returns the HybridManagerImpl singleton. The config getters and setters pass straight through to
 * state held by the bridge: the app config lives in a static field and the package map on the
 * bridge instance, so every manager shares one copy.
 */
package hybrid.manager;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;

import libs.vendor.analytics.hub.AnalyticsHub;

import java.io.File;
import java.util.Map;

public abstract class HybridManager {
  public abstract void loadHybrid(
          String hyId,
          String url,
          boolean updateLaunchModel,
          String checksum,
          String localPath,
          LoadCallback callback);

  public abstract void removeHybrid(String hyId);

  public abstract void preloadHybrid(String hyId);

  public static HybridManager getInstance() {
    return HybridManagerImpl.getInstance();
  }


  public AppConfigParams getAppConfig() {
    return YodaBridge.sAppConfigParams;
  }

  public Map<String, HybridPackageInfo> getHybridConfigMap2() {
    return YodaBridge.get().getHybridConfigMap();
  }

  /**
   * Packages live in the app's private files directory, one entry per id; for id "abc" the path is
   * <filesDir>/abc.
   */
  public static String getFilePath(String hyId) {
    return AnalyticsHub.getInstance().getContext().getFilesDir()
            .getAbsolutePath() + File.separator + hyId;
  }

  public void setAppConfig(AppConfigParams appConfigParams) {
    YodaBridge.sAppConfigParams = appConfigParams;
  }

  public void setHybridConfigMap2(Map<String, HybridPackageInfo> configMap) {
    YodaBridge.get().setHybridConfigMap(configMap);
  }
}
