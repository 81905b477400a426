// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.core.logicrecognize;

import android.net.Uri;

public interface ILogicRecognize<T> {
  boolean recognize(Uri requestUri, T response, int statusCode);
}
