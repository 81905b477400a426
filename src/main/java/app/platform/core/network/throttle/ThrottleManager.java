package app.platform.core.network.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delays the server asked for, per API path, until their policy expires.
 */
public class ThrottleManager {
  private static final ThrottleManager INSTANCE = new ThrottleManager();
  private final Map<String, ThrottleRecord> records = new ConcurrentHashMap<>();

  public static ThrottleManager getInstance() {
    return INSTANCE;
  }

  public ThrottleRecord getRecord(String path) {
    return records.get(path);
  }

  public void putRecord(String path, ThrottleRecord record) {
    records.put(path, record);
  }
}
