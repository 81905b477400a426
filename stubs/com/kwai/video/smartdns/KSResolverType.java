// Stand-in for the vendor player's smart-DNS resolver types.
package com.kwai.video.smartdns;

public enum KSResolverType {
  LOCAL("local"),
  HTTP("http"),
  UNKNOWN("unknown");

  private final String name;

  KSResolverType(String name) {
    this.name = name;
  }

  public static KSResolverType getResolverType(String name) {
    for (KSResolverType type : values()) {
      if (type.name.equals(name)) {
        return type;
      }
    }
    return UNKNOWN;
  }
}
