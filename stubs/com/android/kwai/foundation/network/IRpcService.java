// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network;

import foundation.network.RpcBuilders;

public interface IRpcService {
  static RpcBuilders newBuilder() {
    return RpcBuilders.newBuilder();
  }

  interface Callback<T> {
    void onSuccess(T response);

    void onFailure(Exception exception, T response);

    void onComplete(boolean success);
  }

  abstract class CallbackAdapter<T> implements Callback<T> {
    public void onSuccess(T response) {}

    public void onFailure(Exception exception, T response) {}

    public void onComplete(boolean success) {}
  }
}
