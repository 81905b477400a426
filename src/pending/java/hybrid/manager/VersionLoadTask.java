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
    // Stored versions are copied into a ConcurrentHashMap; getMap gives an empty map when nothing
    // is stored.
    HybridManagerImpl.setPackageInfoMap(manager, new ConcurrentHashMap<>(HybridPrefs.getMap(
            HybridManagerImpl.getContext(manager), "key_biz_version", String.class, Integer.class)));
    if (HybridManagerImpl.getPackageInfoMap(manager) == null) {
      HybridManagerImpl.setPackageInfoMap(manager, new ConcurrentHashMap<String, Integer>());
    }
  }
}
