package app.metrics;

import android.os.SystemClock;

import p.b_2;
import p.d_2;
import p.u;

public class TimingCallback implements d_2 {
  public final MetricsCall call;
  public final long startTime;
  public final d_2 delegate;

  public TimingCallback (MetricsCall call, long startTime, d_2 delegate) {
    this.call = call;
    this.startTime = startTime;
    this.delegate = delegate;
  }

  @Override public void a (b_2 call, u response) {
    long rt = SystemClock.elapsedRealtime();
    this.call.reportResponse(response, startTime, rt);
    delegate.a(call, response);
  }

  @Override public void a (b_2 call, Throwable t) {
    delegate.a(call, t);
    this.call.reportFailure(t, startTime, SystemClock.elapsedRealtime());
  }
}
