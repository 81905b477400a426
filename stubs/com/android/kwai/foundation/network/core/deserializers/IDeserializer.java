/* Stand-in for the vendor "foundation network" RPC layer: a call's own answer parser. */
package com.android.kwai.foundation.network.core.deserializers;

import java.io.IOException;

import okhttp3.Response;

public interface IDeserializer<T> {
  T deserialize(Response response, Class type) throws IOException;
}
