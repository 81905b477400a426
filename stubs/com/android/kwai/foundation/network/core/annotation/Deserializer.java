// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Reads the answer with the given deserializer instead of as JSON. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Deserializer {
  Class<?> value();
}
