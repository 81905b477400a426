// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.core.deserializers;

import java.io.IOException;

import okhttp3.Response;

public interface IDeserializer<T> {
  T deserialize(Response response, Class type) throws IOException;
}
