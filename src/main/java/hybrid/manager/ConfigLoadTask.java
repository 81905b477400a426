/*
 * Restores saved state from preferences. The cached app config is installed and announced to
 * listeners only when no live config exists or the live one is degraded. The saved hybrid package
 * map always replaces the current one; HybridPrefs.getMap gives an empty map rather than null when
 * nothing is stored.
 */
package hybrid.manager;

import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;

import java.util.Map;

public class ConfigLoadTask implements Runnable {

  public final HybridManagerImpl manager;

  public ConfigLoadTask(HybridManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    AppConfigParams appConfigParams = HybridPrefs.getSerializable(manager.context, "key_biz_config", AppConfigParams.class);
    // The check and the set happen under one lock, so a network result written by
    // AppConfigCallback in between is not overwritten by the cache.
    synchronized (YodaBridge.CONFIG_PARAM_LOCK) {
      // 仅在当前配置为空或为降级配置时使用缓存配置
      if (manager.getAppConfig() == null || manager.getAppConfig().mDegraded) {
        if (appConfigParams != null) {
          manager.setAppConfig(appConfigParams);
          manager.notifyAppConfig(appConfigParams);
        }
      }
    }

    Map<String, HybridPackageInfo> packageInfoMap = HybridPrefs.getMap(manager.context, "key_hybrid_config", String.class, HybridPackageInfo.class);
    manager.setHybridConfigMap2(packageInfoMap);
  }
}
