// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The call runs on the caller's thread and returns a SyncResult of the given type. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Sync {
  Class<?> value();
}
