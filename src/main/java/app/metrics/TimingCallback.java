/*
 * MetricsCall.enqueue passes this adapter to the delegate call. It takes the end time when
 * Retrofit delivers the outcome, reports it through the owning MetricsCall, and forwards the
 * outcome to the caller's callback. On a response the report runs before the caller's callback; on
 * failure it runs after.
 */
package app.metrics;

import android.os.SystemClock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimingCallback implements Callback {
  public final MetricsCall call;
  public final long startTime;
  public final Callback delegate;

  public TimingCallback (MetricsCall call, long startTime, Callback delegate) {
    this.call = call;
    this.startTime = startTime;
    this.delegate = delegate;
  }

  @Override public void onResponse (Call call, Response response) {
    long rt = SystemClock.elapsedRealtime();
    this.call.reportResponse(response, startTime, rt);
    delegate.onResponse(call, response);
  }

  @Override public void onFailure (Call call, Throwable t) {
    delegate.onFailure(call, t);
    this.call.reportFailure(t, startTime, SystemClock.elapsedRealtime());
  }
}
