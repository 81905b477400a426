/*
 * Completes a DnsResolver's lookup on OkHttp's callback thread. A transport failure or a non-2xx
 * reply is stored as the error, and otherwise the parsed list is stored. In every case it sets
 * finished and wakes the thread waiting in DnsResolver.get.
 */
package app.dns2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class DnsCallback implements Callback {
  public final DnsResolver resolver;

  public DnsCallback (DnsResolver resolver) {
    this.resolver = resolver;
  }

  @Override public void onFailure (Call call, IOException e) {
    resolver.error = e;
    synchronized (resolver) {
      resolver.finished = true;
      resolver.notifyAll();
    }
  }

  @Override public void onResponse (Call call, Response response) {
    try {
      // Closing releases the unread body before the throw, and the catch below then records "HTTP
      // <code>" as the error, along with anything parseResponse throws.
      if (!response.isSuccessful()) { response.close(); throw new IOException("HTTP " + response.code()); }
      String ans = new String(response.body().bytes(), "utf-8");
      resolver.result = resolver.parseResponse(ans);
    } catch (Throwable e) {
      resolver.error = e;
    }
    // finished is set under the resolver's monitor, and get checks it under the same monitor, so
    // the notify cannot fall between that check and the wait.
    synchronized (resolver) {
      resolver.finished = true;
      resolver.notifyAll();
    }
  }
}
