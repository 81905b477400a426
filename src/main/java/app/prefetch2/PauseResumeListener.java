/*
 * Turns the traffic layer's pause and resume notifications into prefetcher actions, but only if
 * pausing was enabled at construction. When it is disabled, both calls only log. Pause takes the
 * prefetcher lock and asks the current fetch thread, if there is one, to pause with reason 5.
 * Resume is handed to the prefetcher's resume method without taking the lock here.
 */
package app.prefetch2;

import com.kwai.hodor.SF2020HodorTrafficListener;

/**
 * 监听器，用于管理预加载任务的暂停和恢复，
 * 通过实现Hodor库的回调接口，提供任务暂停、任务恢复功能。
 */
public class PauseResumeListener
        implements SF2020HodorTrafficListener {

    public final KsPrefetcher prefetcher;
    public final boolean pauseEnabled;


  public PauseResumeListener(KsPrefetcher pFetcher, final boolean pauseEnabled)
  {
    this.prefetcher = pFetcher;
    this.pauseEnabled = pauseEnabled;
  }


  @Override
  public void onPausePreloadTask()
  {
    PrefetchLog.debug("KSPrefetcher", "Hodor onPausePreloadTask");
    // 如果启用了暂停功能，则请求暂停预加载线程
    if (pauseEnabled) {
      // 获取锁，确保线程安全
      prefetcher.getLock().lock();
      try {
        if (prefetcher.getFetchThread() != null) {
          prefetcher.getFetchThread().pauseWithReason(5);
        }
      } finally {
        // 释放锁
        prefetcher.getLock().unlock();
      }
    }
  }

  @Override
  public void onResumePreloadTask()
  {
    PrefetchLog.debug("KSPrefetcher", "Hodor onResumePreloadTask");
    // 如果启用了暂停功能，则恢复预加载任务
    if (pauseEnabled){
      prefetcher.resume();
    }
  }
}
