/*
 * Runnable holding a fetch thread and an array. When run, it passes the array to that thread's
 * current preload callback as an error, and does nothing when the callback is null.
 */
package app.prefetch2;

import android.util.SparseArray;

/**
 *
 * 预加载任务执行错误时的回调
 * */
public class CallbackErrorTask
    implements Runnable {
    public final KsPrefetcher.FetchThread fetchThread;
    public final SparseArray array;

  public CallbackErrorTask(final KsPrefetcher.FetchThread pThread, final SparseArray pArray) {

      fetchThread =  pThread;
      array = pArray;
  }

  @Override
  public void run()
  {
    if (fetchThread.getPreloadCallback() != null)
      // 如果预加载回调不为空，则调用错误回调
      this.fetchThread.getPreloadCallback().onError(this.array);
  }
}
