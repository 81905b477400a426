package app.prefetch2;

import android.util.SparseArray;

/**
 * 预加载任务结果监听器，
 *
 * */
public abstract interface PrefetchCallback
{
  /**
   * VpPrefetcher installs its PrefetchCache as this callback; results arrive through Runnables
   * such as CallbackSuccessTask.
   */
  public abstract void onSuccess(SparseArray<Integer> array);

  public abstract void onProgress(SparseArray<Integer> array, int progress);

  public abstract void onError(SparseArray<Integer> array);

  public abstract void onPlayerRelease(String playUrl, int code, String cdnIp,
                                       int cacheSize, int transTimeMs, int despTimeMs,
                                       PreloadStat prefetchStat);

  /** One task ended: stopReason 1 finished, 2 cancelled, 3 failed; position is the bytes it got. */
  public abstract void onPreloadFinished(String key, int priority, String url, int stopReason,
                                         int position, int prefetchMode, PreloadStat prefetchStat);

  /** The task counts by status when preloading pauses or is disabled, with the reason code. */
  public abstract void onSnapshot(SparseArray<Integer> array, int reason);
}
