// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.clientfactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class AbsKwaiOkHttpClientFactory {
  private static final List<Interceptor> sGlobalInterceptors = new CopyOnWriteArrayList<>();

  public static void addGlobalInterceptor(Interceptor interceptor) {
    sGlobalInterceptors.add(interceptor);
  }

  /** A client carrying every global interceptor added so far. */
  public static OkHttpClient newClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    for (Interceptor interceptor : sGlobalInterceptors) {
      builder.addInterceptor(interceptor);
    }
    return builder.build();
  }
}
