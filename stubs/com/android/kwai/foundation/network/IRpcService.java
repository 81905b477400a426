// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network;

public interface IRpcService {
  abstract class CallbackAdapter<T> {
    public void onSuccess(T response) {}

    public void onFailure(Exception exception, T response) {}
  }
}
