/*
 * Times one OkHttp call's DNS, connect and request-to-response phases with
 * SystemClock.elapsedRealtime(), in milliseconds. Phases up to the request headers collect in
 * times and are copied into the request's tag map when the headers are written. Later phases go
 * straight into that map, and they are dropped if the tag is not a Map.
 */
package app.network2;

import android.os.SystemClock;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes the phase timings that MetricsCall reads into the tag map of the request sent on the
 * wire. A reused connection has no DNS or connect phase; those stay 0.
 */
public class RequestTimingListener extends EventListener {
  /**
   * Each call gets a new listener, so the start fields and maps of two calls never mix.
   */
  public static final EventListener.Factory FACTORY = call -> new RequestTimingListener();

  private final Map<String, Object> times = new HashMap<>();
  private Map<String, Object> tags;
  private long dnsStart;
  private long connectStart;
  private long requestStart;

  @Override
  public void callStart(Call call) {
    times.put("dns-time-start", 0L);
    times.put("dns-time-cost", 0L);
    times.put("connect-time-start", 0L);
    times.put("connect-time-cost", 0L);
  }

  @Override
  public void dnsStart(Call call, String domainName) {
    dnsStart = SystemClock.elapsedRealtime();
    times.put("dns-time-start", dnsStart);
  }

  @Override
  public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    // Example: dnsStart at 5000 and dnsEnd at 5042 store a cost of 42.
    times.put("dns-time-cost", SystemClock.elapsedRealtime() - dnsStart);
  }

  @Override
  public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    connectStart = SystemClock.elapsedRealtime();
    times.put("connect-time-start", connectStart);
  }

  @Override
  public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
    times.put("connect-time-cost", SystemClock.elapsedRealtime() - connectStart);
  }

  @Override
  public void requestHeadersStart(Call call) {
    requestStart = SystemClock.elapsedRealtime();
    times.put("request-time-start", requestStart);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void requestHeadersEnd(Call call, Request request) {
    // This is the request as it is sent, after any interceptor. request-time-start is already in
    // times, so it is copied too.
    if (request.tag() instanceof Map) {
      tags = (Map<String, Object>) request.tag();
      tags.putAll(times);
    }
  }

  @Override
  public void responseHeadersStart(Call call) {
    put("response-time-start", SystemClock.elapsedRealtime());
  }

  @Override
  public void responseHeadersEnd(Call call, Response response) {
    // Measured from the start of the request headers, so it includes the body upload and the wait
    // for the server.
    put("request-time-cost", SystemClock.elapsedRealtime() - requestStart);
  }

  private void put(String key, long value) {
    if (tags != null) {
      tags.put(key, value);
    }
  }
}
