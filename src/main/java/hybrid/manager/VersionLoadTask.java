/*
 * Restores the business-id-to-version map saved by BizVersionTask into a new ConcurrentHashMap.
 * When nothing is stored, HybridPrefs.getMap gives an empty map, so the field ends up empty rather
 * than null.
 */
package hybrid.manager;

import com.kwai.yoda.hybrid.HybridManagerImpl;

import java.util.concurrent.ConcurrentHashMap;

public class VersionLoadTask implements Runnable {

  public final HybridManagerImpl manager;

  public VersionLoadTask(HybridManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    manager.packageInfoMap = new ConcurrentHashMap<>(HybridPrefs.getMap(
            manager.context, "key_biz_version", String.class, Integer.class));
    if (manager.packageInfoMap == null) {
      manager.packageInfoMap = new ConcurrentHashMap<String, Integer>();
    }
  }
}
