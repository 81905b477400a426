/*
 * Load callback that only persists: success and failure both flush the HybridRecordStore to
 * preferences, and persist also reports the record list once every id is ready.
 */
package hybrid.manager;

import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.logger.ResultType;

/**
 *  仅仅用来统计上报和持久化的 listener
 */
public class StatsLoadCallback extends LoadCallback {

  public final HybridManagerImpl manager;

  public StatsLoadCallback(HybridManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public void onFinish(long fileSize) {
    super.onFinish(fileSize);
    // 持久化结果到磁盘
    HybridRecordStore.getInstance().persist();
  }

  @Override
  public void onError(ResultType errorType, String message) {
    super.onError(errorType, message);
    // 持久化结果到磁盘
    HybridRecordStore.getInstance().persist();
  }
}
