package com.app.network.dns;

/** A host name the resolver found addresses for, valid for ttl milliseconds. */
public interface ResolvedHost {
  String getHost();

  long getTtl();
}
