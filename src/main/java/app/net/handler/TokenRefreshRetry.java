/*
 * A retryWhen handler that reacts only to a KwaiException with error code 6001. It calls the
 * refresh-token API with the stored refresh token and session ID, saves the returned tokens, then
 * emits so the request is retried with them.
 */
package app.net.handler;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.response.RefreshTokenResponse;
import com.dalrario.retrofit.model.KwaiException;

import app.net.api.ApiClient;

import app.network.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class TokenRefreshRetry implements Function<Observable<Throwable>, ObservableSource<?>> {
  /**
   * Counts refreshes over this handler's lifetime; after two of them, further 6001 errors pass
   * through. applyErrorHandling creates a new handler for each observable.
   */
  public int retryCount;

  /**
   * All four values are set on the same user object before one commit.
   */
  public static void saveTokens(RefreshTokenResponse response) {
    Me.getInstance()
        .setServiceToken(response.mServiceToken)
        .setRefreshToken(response.mRefreshToken)
        .setTokenSecurity(response.mTokenSecurity)
        .setSid(response.mSid)
        .commitEdits();
  }

  @Override
  public ObservableSource<?> apply(Observable<Throwable> observable) {
    return observable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
      if (!(throwable instanceof KwaiException)
          || ((KwaiException) throwable).mErrorCode != 6001) {
        return Observable.error(throwable);
      }
      if (retryCount >= 2) {
        return Observable.error(throwable);
      }
      retryCount++;
      return Observable.fromPublisher(downstream -> ApiClient.getApiService()
          .refreshToken(Me.getInstance().getRefreshToken(), Me.getInstance().getSid())
          .map(new ResponseMapper<>())
          .subscribe(response -> {
            saveTokens(response);
            downstream.onNext(response);
            downstream.onComplete();
          }, error -> {
            // A failed refresh ends the chain with the refresh error rather than the original 6001
            // error.
            downstream.onError(error);
          }));
    });
  }
}
