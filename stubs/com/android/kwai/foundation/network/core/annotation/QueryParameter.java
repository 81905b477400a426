// Stand-in for the vendor foundation network SDK (RPC services over OkHttp): called members only.
package com.android.kwai.foundation.network.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A query parameter of the url; with no name, the argument is a map of parameters. */
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryParameter {
  String value() default "";
}
