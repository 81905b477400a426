// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network;

public enum ThreadType {
  MainThread, WorkThread
}
