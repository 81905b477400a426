/*
 * Runnable that, when run, reports its stored array as an error to the fetch thread's preload
 * callback. The callback is read at run time, and nothing happens if it is null then.
 */
package app.prefetch2;

import android.util.SparseArray;

/**
 * 预加载任务执行错误时的回调
 * */
public class CallbackErrorSparseTask
        implements Runnable
{
    public final KsPrefetcher.FetchThread fetchThread;
    public final SparseArray array;

    public CallbackErrorSparseTask(KsPrefetcher.FetchThread pThread, SparseArray pArray) {
        this.fetchThread = pThread;
        this.array = pArray;

    }

    @Override
    public void run() {
        if (fetchThread.getPreloadCallback() != null) {
            this.fetchThread.getPreloadCallback().onError(this.array);
        }
    }
}
