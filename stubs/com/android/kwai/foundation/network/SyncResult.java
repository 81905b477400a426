// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network;

/** The parsed answer of a synchronous call, or the failure that ended it. */
public final class SyncResult<T> {
  public final T result;
  public final Exception exception;

  public SyncResult(T result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }
}
