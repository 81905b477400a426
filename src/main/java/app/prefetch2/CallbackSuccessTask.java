/*
 * Runnable that, when run, reports its stored array as a success to the fetch thread's preload
 * callback. It skips the call if that callback is null at that moment.
 */
package app.prefetch2;

import android.util.SparseArray;

/**
 * 预加载任务执行成功时的回调
 * */
public class CallbackSuccessTask
    implements Runnable {
    public final KsPrefetcher.FetchThread fetchThread;
    public final SparseArray array;

  public CallbackSuccessTask(KsPrefetcher.FetchThread pFetchThread, SparseArray pArray) {
    this.fetchThread = pFetchThread;
    this.array = pArray;
  }

  @Override
  public void run() {
    if (fetchThread.getPreloadCallback() != null)
      fetchThread.getPreloadCallback().onSuccess(this.array);
  }
}
