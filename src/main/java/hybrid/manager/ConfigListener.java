package hybrid.manager;

import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;

/**
 * Called after app config or hybrid package config has been updated.
 */
public interface ConfigListener {
  /**
   * 更新 AppConfigParams 的回调
   *
   * @param params  AppConfigParams 配置
   */
  void onAppConfig(AppConfigParams params);

  /**
   * 更新 packageInfo 后的回调
   *
   * @param params  HybridConfigParams
   */
  void onHybridConfig(HybridConfigParams params);
}
