/*
 * Writes one string into the shared preferences file on whichever thread runs it;
 * HybridPrefs.putString queues it so callers don't wait. commit blocks until the write finishes,
 * but only on the worker thread.
 */
package hybrid.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 异步写入 SharedPreferences 的任务
 */
public final class PrefsWriteTask implements Runnable {

  public final Context context;
  public final String key;
  public final String value;

  public PrefsWriteTask(Context context, String key, String value) {
    this.context = context;
    this.key = key;
    this.value = value;
  }

  @Override
  public void run() {
    SharedPreferences.Editor editor = HybridPrefs.getPrefs(context).edit();
    editor.putString(key, value);
    editor.commit();
  }
}
