// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): the default client
// factory, whose subclasses may name the DNS its clients use; called members only.
package com.android.kwai.foundation.network.clientfactory;

import android.content.Context;

import okhttp3.Dns;

public class DefaultOkHttpClientFactoryImpl extends AbsKwaiOkHttpClientFactory {
  protected final Context context;

  public DefaultOkHttpClientFactoryImpl(Context context) {
    this.context = context;
  }

  public Dns dns() {
    return Dns.SYSTEM;
  }
}
