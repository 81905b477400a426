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
}
