/*
 * Wraps a Retrofit Call so that each completed request, synchronous or asynchronous, produces one
 * network statistic for the ReportListener. execute times the delegate around its blocking call.
 * enqueue instead hands the start time to a TimingCallback, which calls back into reportResponse
 * or reportFailure. On success the phase timings come from tags on the OkHttp request, read
 * through RequestTags; on failure only URL, status and error details are filled. Both paths end in
 * fillMetrics, which adds sizes and costs, wraps the stat in a ClientStat and notifies the
 * listener.
 */
package app.metrics;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.retrofit.model.KwaiException;
import com.dalrario.retrofit.model.RetrofitException;

import app.network2.RequestTags;
import app.util.ExceptionUtils;
import com.google.common.base.Preconditions;
import app.util.StringUtils2;
import app.telemetry.proto.ClientStat;
import app.telemetry.proto.NetworkStat;

import java.io.IOException;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MetricsCall<T> implements Call<T> {
  public final Call<T> delegate;
  public final MetricsCall.ReportListener listener;

  public interface ReportListener {
    void onReport(ClientStat statPackage, boolean success);
  }

  public MetricsCall (Call<T> call, ReportListener l) {
    delegate = call;
    listener = l;
  }

  /**
   * elapsedRealtime is monotonic milliseconds since boot, so wall-clock changes do not distort the
   * measured cost.
   */
  @SuppressWarnings("unchecked") @Override public void enqueue (Callback<T> callback) {
    long rt = SystemClock.elapsedRealtime();
    delegate.enqueue(new TimingCallback(this, rt, callback));
  }

  @SuppressWarnings("unchecked") @Override public Response<T> execute () throws IOException {
    Response<T> response;
    long rt = SystemClock.elapsedRealtime();
    try {
      response = this.delegate.execute();
      reportResponse(response, rt, SystemClock.elapsedRealtime());
      return response;
    } catch (Exception t) {
      reportFailure(t, rt, SystemClock.elapsedRealtime());
      throw t;
    }
  }

  @Override public boolean isExecuted () {
    return delegate.isExecuted();
  }

  @Override public Timeout timeout () {
    return delegate.timeout();
  }

  @Override public void cancel () {
    delegate.cancel();
  }

  @Override public boolean isCanceled () {
    return delegate.isCanceled();
  }

  @Override public Request request () {
    return delegate.request();
  }

  /**
   * The clone wraps a clone of the delegate with the same listener, so a retried call is still
   * measured.
   */
  @SuppressWarnings("unchecked") @Override public Call<T> clone () {
    return new MetricsCall<>(delegate.clone(), listener);
  }

  /**
   * Every timing tag must already be on the request by the time the response arrives. checkNotNull
   * throws NullPointerException with "bug!" if one is absent, and each cast needs a Long value.
   * errorCode is fixed at 0 on this path.
   */
  public final void reportResponse (Response<T> response, long start, long rt) {
    okhttp3.Response resp = response.raw();
    Request req = resp.request();
    NetworkStat stat = new NetworkStat();
    stat.url = req.url().toString();
    stat.host = req.url().host();
    stat.httpCode = resp.code();
    stat.errorCode = 0;
    Object requestCost = RequestTags.getTag(req, "request-time-cost");
    Preconditions.checkNotNull(requestCost, "bug!");
    stat.requestCost = (Long) requestCost;
    Object dnsStartTime = RequestTags.getTag(req, "dns-time-start");
    Preconditions.checkNotNull(dnsStartTime, "bug!");
    stat.dnsStartTime = (Long) dnsStartTime;
    Object dnsCost = RequestTags.getTag(req, "dns-time-cost");
    Preconditions.checkNotNull(dnsCost, "bug!");
    stat.dnsCost = (Long) dnsCost;
    Object connectStartTime = RequestTags.getTag(req, "connect-time-start");
    Preconditions.checkNotNull(connectStartTime, "bug!");
    stat.connectStartTime = (Long) connectStartTime;
    Object connectCost = RequestTags.getTag(req, "connect-time-cost");
    Preconditions.checkNotNull(connectCost, "bug!");
    stat.connectCost = (Long) connectCost;
    Object requestStartTime = RequestTags.getTag(req, "request-time-start");
    Preconditions.checkNotNull(requestStartTime, "bug!");
    stat.requestStartTime = (Long) requestStartTime;
    Object responseStartTime = RequestTags.getTag(req, "response-time-start");
    Preconditions.checkNotNull(responseStartTime, "bug!");
    stat.responseStartTime = (Long) responseStartTime;

    // OkHttp reports -1 as the body length when it is unknown, and that value is passed on as-is.
    fillMetrics(req, start, rt, stat, resp.body().contentLength());
  }

  /**
   * The request comes from the delegate unless the exception is a RetrofitException carrying its
   * own. url and host stay unset when neither gives one, and httpCode is 0 unless the cause is an
   * HttpException.
   */
  public final void reportFailure (Throwable e, long start, long rt) {
    NetworkStat stat = new NetworkStat();
    Request req = request();
    if (e instanceof RetrofitException) {
      req = ((RetrofitException) e).mRequest;
    }
    if (req != null) {
      stat.url = req.url().toString();
      stat.host = req.url().host();
    }
    if (e != null && e.getCause() instanceof HttpException) {
      stat.httpCode = ((HttpException) e.getCause()).code();
    } else {
      stat.httpCode = 0;
    }
    // The full stack trace is preferred, and toString is the fallback when that string comes back
    // empty.
    stat.errorMessage = ExceptionUtils.stackTraceToString(e);
    if (TextUtils.isEmpty(stat.errorMessage)) {
      stat.errorMessage = StringUtils2.emptyIfNull(e.toString());
    }
    // errorCode is copied only when the cause is this exception type; otherwise it keeps whatever
    // NetworkStat starts with.
    if (e != null && e.getCause() instanceof KwaiException) {
      stat.errorCode = ((KwaiException) e.getCause()).mErrorCode;
    }

    fillMetrics(req, start, rt, stat, 0);
  }

  /**
   * req may be null on the failure path and req.body() is null for bodiless requests; the catch
   * leaves requestBodySize unset in both cases.
   */
  public final void fillMetrics (Request req, long start, long rt, NetworkStat stat,
      long length) {
    stat.ip = "";
    stat.reported = true;
    try {
      stat.requestBodySize = req.body().contentLength();
    } catch (Exception ignored) {
    }
    // With responseStartTime 1000, start 900 and rt 1250, responseCost is 250 and totalCost is
    // 350. responseCost stays 0 unless responseStartTime is positive.
    stat.responseCost = stat.responseStartTime > 0 ? rt - stat.responseStartTime : 0;
    stat.responseBodySize = length;
    stat.tlsCost = 0;
    stat.totalCost = rt - start;
    stat.reused = false;
    if (req != null) {
      stat.xRequestId = StringUtils2.emptyIfNull(req.header("X-REQUESTID"));
      stat.xKsLogId = StringUtils2.emptyIfNull(req.header("X-KSLOGID"));
    }
    ClientStat pkg = new ClientStat();
    pkg.networkStat = stat;
    // The success flag is true only for HTTP 200, so codes such as 204 or 304 are reported as
    // unsuccessful.
    listener.onReport(pkg, stat.httpCode == 200);
  }
}
