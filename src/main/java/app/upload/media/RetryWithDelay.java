/*
 * For each error in an RxJava retryWhen stream, decides whether to resubscribe after a fixed delay
 * or to pass the error on, and counts only ordinary retries against a cap.
 */
package app.upload.media;

import com.dalrario.retrofit.model.KwaiException;

import netinfo.NetworkUtils2;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
  /**
   * Counts the ordinary retries used so far; nothing here resets it, so one instance caps retries
   * across every stream it is applied to.
   */
  public int retryCount;
  public int maxRetries;
  public int retryDelayMillis;
  public boolean retryOnlyWhenOnline;

  public RetryWithDelay() {
    this(3, 3000, false);
  }

  public RetryWithDelay(boolean retryOnlyWhenOnline) {
    this(3, 3000, retryOnlyWhenOnline);
  }

  public RetryWithDelay(int maxRetries, int retryDelayMillis, boolean retryOnlyWhenOnline) {
    this.maxRetries = maxRetries;
    this.retryDelayMillis = retryDelayMillis;
    this.retryOnlyWhenOnline = retryOnlyWhenOnline;
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  @Override
  public ObservableSource<?> apply(Observable<Throwable> attempts) {
    return attempts.flatMap(throwable -> {
      // In online-only mode, an offline device fails at once without using up a retry.
      if (retryOnlyWhenOnline && !NetworkUtils2.isNetworkConnected()) {
        return Observable.error(throwable);
      }
      if (throwable instanceof KwaiException) {
        int code = ((KwaiException) throwable).getErrorCode();
        if (code == 9001 || code == 209) {
          return Observable.error(throwable);
        }
        // 如果需要强制重试
        if (code == 236) {
          // This path does not increment retryCount, so it can repeat without limit.
          return Observable.timer((long) retryDelayMillis, TimeUnit.MILLISECONDS).take(1L);
        }
      }
      // Example: with the defaults, the fourth ordinary failure finds retryCount at 3 and the
      // error is passed on.
      if (retryCount < maxRetries) {
        ++retryCount;
        return Observable.timer((long) retryDelayMillis, TimeUnit.MILLISECONDS).take(1L);
      }
      return Observable.error(throwable);
    });
  }
}
