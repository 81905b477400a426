/*
 * In-memory cache of package load records, directory sizes and the set of ids marked ready, held
 * by a lazily created singleton. Load callbacks add records and sizes. persist writes both maps to
 * preferences and reports the record list once every recorded id is ready. isUpToDate compares a
 * record's stored size with the cached size to decide whether a package on disk still matches its
 * last good load.
 */
package hybrid.manager;

import com.kwai.yoda.logger.HybridLoadParams;
import com.kwai.yoda.logger.ResultType;

import hybrid.report.ResultLogger;
import libs.vendor.analytics.hub.AnalyticsHub;
import yoda.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HybridRecordStore {

  // 存放 size 和 Record 的缓存
  public final Map<String, HybridLoadParams.HybridRecord> records;
  public final Map<String, Long> sizes;
  public final Set<String> readyIds;

  private static final class StoreHolder {
    public static final HybridRecordStore INSTANCE = new HybridRecordStore();

    public static HybridRecordStore getInstance() {
      return INSTANCE;
    }
  }

  public static HybridRecordStore getInstance() {
    return StoreHolder.getInstance();
  }

  public HybridRecordStore() {
    records = new HashMap<>();
    sizes = new HashMap<>();
    readyIds = new HashSet<>();
  }

  /**
   * Seeds sizes by scanning the files directory. Only subdirectories that contain _manifest_.json
   * count as packages, and each is keyed by its directory name.
   */
  public void loadSizes() {
    File directory = AnalyticsHub.getInstance().getContext().getFilesDir();
    if (directory.exists()) {
      for (File file : directory.listFiles()) {
        if (file.isDirectory() &&
                new File(file, "_manifest_.json").exists()) {
          sizes.put(file.getName(), FileUtils.getDirSize(file));
        }
      }
    }
  }

  public long getSize(String hyId) {
    Long size = sizes.get(hyId);
    if (size != null) {
      return size.longValue();
    }
    // An unknown id reports 0 instead of failing.
    return 0;
  }

  public void removeRecord(String hyId) {
    records.remove(hyId);
    readyIds.remove(hyId);
  }

  public void putSize(String hyId, long size) {
    sizes.put(hyId, size);
  }

  public void putRecord(HybridLoadParams.HybridRecord record) {
    records.put(record.mHyId, record);
    readyIds.add(record.mHyId);
  }

  public void saveToDisk() {
    synchronized (records) {
      HybridPrefs.putMap(AnalyticsHub.getInstance().getContext(),
              "hybrid_record", records);
    }
    synchronized (sizes) {
      HybridPrefs.putMap(AnalyticsHub.getInstance().getContext(),
              "hybrid_dir_size", sizes);
    }
  }

  public void persist() {
    saveToDisk();
    // putRecord, removeRecord and reset keep every record id inside readyIds, so equal counts mean
    // no id has been marked ready without a record.
    if (records.size() == readyIds.size()) {
      // 记录 model list 上报
      ResultLogger.logRecords(new ArrayList<>(records.values()));
    }
  }

  public void reset() {
    records.clear();
    readyIds.clear();
  }

  public void markReady(String hyId) {
    readyIds.add(hyId);
  }

  /**
   * True only when the last record is SUCCESS or NO_CHANGE and its size equals the cached size,
   * with a missing cache entry counting as 0. For example, record size 0 with no cached size gives
   * true, and record size 512 against cached 480 gives false.
   */
  public boolean isUpToDate(String hyId) {
    HybridLoadParams.HybridRecord record = records.get(hyId);
    Long size = sizes.get(hyId);

    // 如果为 null 表示找不到或者没有下载到本地
    if (record == null) {
      return false;
    }

    return (
            (record.mResultType == ResultType.SUCCESS
                    || record.mResultType == ResultType.NO_CHANGE)
                    && record.mSize == (size != null ? size.longValue() : 0)
    );
  }
}
