package app.receipt;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.data.MsgSeqInfo;

import app.im.biz.KeyValueTypeBiz;
import app.lib.im.core.entity.KeyValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The read and max seq of each conversation of one user, kept in the IM key-value store (as JSON,
 * under target type and target) and cached in memory.
 */
public final class MsgSeqInfoStore {
  private static final int TYPE_SEQ_INFO = 3002;

  private static final BizDispatcher<MsgSeqInfoStore> DISPATCHER = new BizDispatcher<MsgSeqInfoStore>() {
    @Override
    public MsgSeqInfoStore create(String key) {
      return new MsgSeqInfoStore();
    }
  };

  private final Map<String, MsgSeqInfo> cache = new ConcurrentHashMap<>();

  public static MsgSeqInfoStore getInstance(String userId) {
    return DISPATCHER.get(userId);
  }

  public MsgSeqInfo getSeqInfo(String target, int targetType) {
    String key = key(target, targetType);
    MsgSeqInfo info = cache.get(key);
    if (info == null) {
      KeyValue stored = KeyValueTypeBiz.getKeyValue(TYPE_SEQ_INFO, key);
      if (stored != null && stored.getValue() != null) {
        info = new MsgSeqInfo(stored.getValue());
        cache.put(key, info);
      }
    }
    return info;
  }

  public void saveSeqInfo(MsgSeqInfo info) {
    String key = key(info.getTarget(), info.getTargetType());
    cache.put(key, info);
    KeyValueTypeBiz.saveKeyValue(new KeyValue(key, info.toJsonString(), TYPE_SEQ_INFO));
  }

  public void clear() {
    cache.clear();
  }

  private static String key(String target, int targetType) {
    return targetType + "_" + target;
  }
}
