/*
 * Keeps asking a listener to start camera preview until the camera is free, working on the given
 * Handler. A static busy flag is shared by all instances. While it is set, attempts are
 * rescheduled every 200 ms through RetryRunnable, and a RetryCancelHandler waits in one static
 * weak slot so notifyCameraUnuse can trigger preview at once. Errors passed to reportError
 * schedule another attempt until the limit is reached, and only then reach the listener's onError
 * through ErrorReporter.
 */
package app.pool;

import android.os.Handler;
import android.os.Looper;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.ErrorCode;

import java.lang.ref.WeakReference;

public class RetryStartPreviewHelper {
  /**
   * 25 attempts in total; the last 5 skip the busy check (see startPreviewDelay).
   */
  private static final int MAX_RETRY_TIMES = 5 * 5;
  private static final int RETRY_DELAY_TIME = 200;

  public volatile boolean isRetry;
  public volatile static boolean sIsCameraUsing;
  public Handler handler;
  public RetryListener listener;
  public int retryTimes;
  public static Object lock = new Object();
  /**
   * A single pending action for all instances, so a newer registration replaces an older one. The
   * reference is weak, but the registering helper keeps its retryCallback field alive.
   */
  public static WeakReference<RetryAction> retryListener;
  public final Runnable retryRunnable = new RetryRunnable(this);
  public Runnable startPreviewRunnable;
  public final RetryAction retryCallback = new RetryCancelHandler(this);

  public RetryStartPreviewHelper(RetryListener listener, Handler handler) {
    this.listener = listener;
    this.handler = handler;
    startPreviewRunnable = new StartPreviewRunnable(this);
  }

  /**
   * These static accessors let the separate runnable and action classes reach this helper's
   * fields.
   */
  public static Runnable getRetryRunnable(RetryStartPreviewHelper owner) {
    return owner.retryRunnable;
  }

  public static Handler getHandler(RetryStartPreviewHelper owner) {
    return owner.handler;
  }

  public static Runnable getStartPreviewRunnable(RetryStartPreviewHelper owner) {
    return owner.startPreviewRunnable;
  }

  public static RetryListener getListener(RetryStartPreviewHelper owner) {
    return owner.listener;
  }

  public static boolean isRetry(RetryStartPreviewHelper owner) {
    return owner.isRetry;
  }

  public static boolean retryPreview(RetryStartPreviewHelper owner) {
    return owner.startPreviewDelay();
  }

  public static void runOn(RetryStartPreviewHelper owner, Runnable runnable) {
    owner.runOnLooper(runnable);
  }

  /** start preview, retrying while the camera is in use. */
  public void startPreview() {
    // Both branches reset the counter to 0, so each new start gets all 25 attempts. When the
    // camera is free, preview starts immediately on the calling thread.
    if (sIsCameraUsing) {
      isRetry = true;
      retryTimes = 0;
      registerPendingListener(retryCallback);
      startPreviewDelay();
    } else {
      isRetry = true;
      retryTimes = 0;
      startPreviewRunnable.run();
    }
  }

  /** Schedules a delayed retry; returns false when retrying is off or the retry limit is reached. */
  public final boolean startPreviewDelay() {
    Log.d(
        "RetryStartPreviewHelper",
        "startPreviewDelay mIsRetry = "
            + isRetry
            + " sIsCameraUsing = "
            + sIsCameraUsing
            + " mRetryTimes = "
            + retryTimes
            + "!!!!!!!!!!!!!!");
    if (!isRetry || retryTimes >= MAX_RETRY_TIMES) {
      return false;
    }

    retryTimes++;
    // Cancelling both first keeps at most one of them queued.
    removeRunnable(retryRunnable);
    removeRunnable(startPreviewRunnable);
    // Attempts 1 to 20 go through RetryRunnable while the camera is busy, and from attempt 21
    // preview is tried directly. For example, retryTimes 20 becomes 21, and since 21 > 20
    // startPreviewRunnable is picked.
    if (sIsCameraUsing && retryTimes <= MAX_RETRY_TIMES - 5) {
      postDelayed(retryRunnable, RETRY_DELAY_TIME);
    } else {
      postDelayed(startPreviewRunnable, RETRY_DELAY_TIME);
    }

    return true;
  }

  public static void notifyCameraUnuse() {
    Log.d("RetryStartPreviewHelper", "notifyCameraUnuse");
    // The action is taken and cleared under the lock, so it runs at most once even if release is
    // reported twice.
    synchronized (lock) {
      sIsCameraUsing = false;
      if (retryListener == null) {
        return;
      }
      RetryAction listener = retryListener.get();
      retryListener = null;
      if (listener != null) {
        listener.execute();
      }
    }
  }

  public final void removeRunnable(Runnable runnable) {
    handler.removeCallbacks(runnable);
  }

  /** Marks the camera as released and runs the pending retry action, if any. */
  public void onCameraUnuse() {
    notifyCameraUnuse();
  }

  /** Marks the camera as in use. */
  public void markCameraUsing() {
    sIsCameraUsing = true;
  }

  /** Stops retrying and drops the pending retry action and queued runnables. */
  public void stopRetry() {
    // Clearing the flag makes any later RetryRunnable run or startPreviewDelay call stop without
    // scheduling.
    isRetry = false;
    clearPending();
    handler.removeCallbacks(retryRunnable);
    handler.removeCallbacks(startPreviewRunnable);
  }

  public static boolean isCameraUsing() {
    return sIsCameraUsing;
  }

  public static void clearPending() {
    synchronized (lock) {
      retryListener = null;
    }
  }

  public final void runOnLooper(Runnable runnable) {
    final Handler handler = this.handler;
    // Runs inline when already on the handler's looper; otherwise it posts to it.
    if (Looper.myLooper() == handler.getLooper()) {
      runnable.run();
    } else {
      handler.post(runnable);
    }
  }

  public final void postDelayed(Runnable runnable, long delayTime) {
    handler.postDelayed(runnable, delayTime);
  }

  /** Retries if possible, otherwise reports the error on the handler's looper. */
  public void reportError(final ErrorCode errorCode, final Exception exception) {
    // A scheduled retry swallows the error; the listener sees it only once retries are stopped or
    // used up.
    if (startPreviewDelay()) {
      return;
    }
    runOnLooper(new ErrorReporter(this, errorCode, exception));
  }

  public static void registerPendingListener(RetryAction retryCallback) {
    synchronized (lock) {
      // Stores the action only while the camera is marked busy. The check uses the same lock as
      // notifyCameraUnuse, so a registration made after that release cleared the flag is skipped.
      if (sIsCameraUsing) {
        retryListener = new WeakReference<>(retryCallback);
      }
    }
  }

  // startPreview callback interface
  public interface RetryListener {
    void onStartPreview();

    void onError(ErrorCode code, Exception e);
  }

  interface RetryAction {
    void execute();
  }
}
