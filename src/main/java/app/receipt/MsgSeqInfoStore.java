package app.receipt;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.data.MsgSeqInfo;

import app.im.biz.KeyValueTypeBiz;
import app.lib.im.core.entity.KeyValue;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The read and max seq of each conversation of one user, kept in the IM key-value store (as JSON,
 * under target type and target) and cached in memory.
 */
public final class MsgSeqInfoStore {
  private static final int TYPE_SEQ_INFO = 3002;

  private static final Set<MsgSeqInfoStore> ALL = new CopyOnWriteArraySet<>();
  private static final BizDispatcher<MsgSeqInfoStore> DISPATCHER = new BizDispatcher<MsgSeqInfoStore>() {
    @Override
    public MsgSeqInfoStore create(String key) {
      MsgSeqInfoStore store = new MsgSeqInfoStore();
      ALL.add(store);
      return store;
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

  /** The newest seq known for the conversation, 0 when none is. */
  public long getLatestSeq(String target, int targetType) {
    MsgSeqInfo info = getSeqInfo(target, targetType);
    return info == null ? 0 : Math.max(info.getMaxSeq(), 0);
  }

  public void saveSeqInfo(MsgSeqInfo info) {
    String key = key(info.getTarget(), info.getTargetType());
    cache.put(key, info);
    KeyValueTypeBiz.saveKeyValue(new KeyValue(key, info.toJsonString(), TYPE_SEQ_INFO));
  }

  public void clear() {
    cache.clear();
  }

  /** Forgets the cached seq info of every user, as when another user signs in. */
  public static void clearAll() {
    for (MsgSeqInfoStore store : ALL) {
      store.clear();
    }
  }

  private static String key(String target, int targetType) {
    return targetType + "_" + target;
  }
}
