/*
 * Runs on a network change. It stamps the receiver with the elapsed-realtime clock, then starts a
 * download for each configured package with load type 2 whose directory under the files dir does
 * not exist yet. Each download requests a launch-model update and passes no callback.
 */
package hybrid.manager;

import android.os.SystemClock;

import com.kwai.yoda.hybrid.NetworkConnectChangedReceiver;
import com.kwai.yoda.model.HybridPackageInfo;

import libs.vendor.analytics.hub.AnalyticsHub;

import java.io.File;
import java.util.Map;

public class NetworkReceiverTask implements Runnable {

  public final NetworkConnectChangedReceiver receiver;

  public NetworkReceiverTask(NetworkConnectChangedReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    // Elapsed realtime is monotonic, so this stamp is not affected by wall-clock changes.
    receiver.lastEventTime = SystemClock.elapsedRealtime();
    // 对 mLoadType 为 2 且本地不存在的离线包开始下载
    Map<String, HybridPackageInfo> hybridPackageInfoMap = HybridManager.getInstance()
            .getHybridConfigMap2();
    if (hybridPackageInfoMap != null && hybridPackageInfoMap.values().size() != 0) {
      for (HybridPackageInfo info : hybridPackageInfoMap.values()) {
        if (info != null && info.mLoadType == 2) {
          File hyDir = new File(AnalyticsHub.getInstance().getContext().getFilesDir(),
                  info.mHyId);
          if (!hyDir.exists()) {
            HybridManager.getInstance().loadHybrid(
                    info.mHyId,
                    info.mPackageUrl,
                    true,
                    info.mChecksum,
                    hyDir.getAbsolutePath(),
                    null);
          }
        }
      }
    }
  }
}
