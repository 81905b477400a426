/*
 * Base for HTTP lookups of one host. A subclass supplies buildRequest and parseResponse, and get
 * enqueues that request on the given OkHttpClient. get then blocks until DnsCallback fills result
 * or error and sets finished, or until the wait runs out. The three mutable fields are shared with
 * DnsCallback and reset at the start of each get.
 */
package app.dns2;

import app.dns.IpRecord;
import net.galtator.ResultFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Call;

import okhttp3.Request;

public abstract class DnsResolver extends ResultFuture<List<IpRecord>> {

  public final String host;
  public final OkHttpClient client;
  public final long timeout;

  public boolean finished;
  public Throwable error;
  public List<IpRecord> result;

  public DnsResolver (OkHttpClient client, String host, long timeout) {
    this.client = client;
    this.host = host;
    this.timeout = timeout;
  }

  public abstract Request buildRequest ();

  public abstract List<IpRecord> parseResponse (String result);

  @Override public List<IpRecord> get (long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    // Clearing these first keeps a repeated get from seeing the previous call's outcome.
    finished = false;
    error = null;
    result = null;
    Request request = buildRequest();
    Call call = client.newCall(request);
    call.enqueue(new DnsCallback(this));
    // DnsCallback marks the lookup finished and notifies this object.
    synchronized (this) {
      if (!finished) {
        // The timeout passed to get bounds this wait; the timeout field is only handed on to each
        // IpRecord the subclasses build.
        wait(unit.toMillis(timeout));
      }
    }
    // Still unfinished means no callback arrived in time, and cancelling tells OkHttp to abandon
    // the in-flight request.
    if (!finished) {
      call.cancel();
      throw new TimeoutException();
    }
    // error holds the transport IOException, the HTTP status exception, or whatever parseResponse
    // threw.
    if (error != null) {
      throw new ExecutionException(error);
    }
    return result;
  }
}
