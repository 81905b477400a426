/*
 * Logs the path and error code of each envelope that carries its raw HTTP response, and hands
 * ThrottleManager a pause record keyed by that path.
 */
package app.core.main.net.log;

import android.util.Log;

import app.network2.response.ApiResponse;
import app.platform.core.network.throttle.ThrottleManager;
import app.platform.core.network.throttle.ThrottleRecord;

import io.reactivex.functions.Consumer;

/**
 * Logs each envelope and keeps the request delay the server sets for its API path.
 */
public class ResponseLogger implements Consumer<Object> {
  @Override
  public void accept(Object o) {
    // Other values pass silently, because the path can only come from the raw response.
    if (!(o instanceof ApiResponse) || ((ApiResponse<?>) o).getRawResponse() == null) {
      return;
    }
    ApiResponse<?> response = (ApiResponse<?>) o;
    String path = response.getRawResponse().request().url().encodedPath();
    Log.d("ResponseLogger", path + " result=" + response.getErrorCode());
    if (response.mNextRequestSleepMs > 0) {
      // Expires at now plus mPolicyExpireMs, e.g. 1000 + 60000 = 61000.
      ThrottleManager.getInstance().putRecord(path, new ThrottleRecord(
          System.currentTimeMillis() + response.mPolicyExpireMs, response.mNextRequestSleepMs));
    }
  }
}
