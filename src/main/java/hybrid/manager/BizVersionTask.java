/*
 * Rebuilds the manager's business-id-to-version map from the current app config, then stores the
 * map and the whole config in preferences, where VersionLoadTask and ConfigLoadTask read them
 * back. With no config or no business list, the map becomes empty and nothing is written under the
 * version key.
 */
package hybrid.manager;

import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.model.AppConfigParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BizVersionTask implements Runnable {

  public final HybridManagerImpl manager;

  public BizVersionTask(HybridManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    AppConfigParams params = HybridManager.getInstance().getAppConfig();
    if (params != null && params.mBizInfoList != null) {
      Map<String, Integer> packageInfoMap = new ConcurrentHashMap<>();
      for (AppConfigParams.BizInfo info : params.mBizInfoList) {
        if (info != null) {
          packageInfoMap.put(info.mBizId, info.mVersion);
        }
      }
      // The map is filled locally and then assigned in one step, so readers of the field never see
      // it half built.
      manager.packageInfoMap = packageInfoMap;
      HybridPrefs.putMap(manager.context,
              "key_biz_version", manager.packageInfoMap);
    } else {
      manager.packageInfoMap = new ConcurrentHashMap<String, Integer>();
    }
    HybridPrefs.putSerializable(manager.context, "key_biz_config",
            params);
  }
}
