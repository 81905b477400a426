// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.core;

public interface ICancelFeature {
  void cancel();
}
