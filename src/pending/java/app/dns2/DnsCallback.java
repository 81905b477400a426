package app.dns2;

import java.io.IOException;

import m.N;
import m.h_2;
import m.i_2;

public class DnsCallback implements i_2 {
  public final DnsResolver resolver;

  public DnsCallback (DnsResolver o) {
    resolver = o;
  }

  @Override public void onFailure (h_2 call, IOException e) {
    resolver.error = e;
    synchronized (resolver) {
      resolver.finished = true;
      resolver.notifyAll();
    }
  }

  @Override public void onResponse (h_2 call, N response) {
    try {
      String ans = new String(response.a().bytes(), "utf-8");
      resolver.result = resolver.parseResponse(ans);
    } catch (Throwable e) {
      resolver.error = e;
    }
    synchronized (resolver) {
      resolver.finished = true;
      resolver.notifyAll();
    }
  }
}
