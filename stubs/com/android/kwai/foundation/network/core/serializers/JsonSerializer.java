// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.core.serializers;

/** Named by a service method's Serializer annotation: its body parameters are sent as one JSON object. */
public class JsonSerializer {
}
