/*
 * Maps the lookup name from a host config to an enum value, then builds a future for one host,
 * with the given record lifetime. Every value except the local one builds an HTTP lookup that runs
 * on the OkHttpClient it is given. The local lookup uses only the host and the lifetime.
 */
package com.dalrario.httpdns;

import app.dns2.AliHttpDns;
import app.dns2.ChinaNetCenterDns;
import app.dns2.DnspodPublicDns;
import app.dns2.KingsoftDns;
import app.dns2.LocalDnsFuture;
import app.dns2.TencentHttpDns;
import app.dns2.XycdnDns;

import java.util.concurrent.Future;

import okhttp3.OkHttpClient;

/**
 * The lookups a host config can name. Each future yields the host's records, expiring after ttlMs.
 */
public enum Resolver {
  LOCAL_RESOLVER("local"),
  TENCENT("tencent"),
  ALI("ali"),
  DNSPOD("dnspod"),
  KINGSOFT("kingsoft"),
  CHINA_NET_CENTER("wangsu"),
  XYCDN("xycdn");

  private final String mName;

  Resolver(String name) {
    mName = name;
  }

  /**
   * Compares names ignoring case, so "Ali" finds ALI. An unknown name, or null, matches nothing
   * and returns null, so callers must check for null.
   */
  public static Resolver parse(String name) {
    for (Resolver resolver : values()) {
      if (resolver.mName.equalsIgnoreCase(name)) {
        return resolver;
      }
    }
    return null;
  }

  /**
   * Returns a raw Future, whose value type this code does not set.
   */
  public Future createResolveFuture(OkHttpClient client, String host, long ttlMs) {
    switch (this) {
      case TENCENT:
        return new TencentHttpDns(client, host, ttlMs);
      case ALI:
        return new AliHttpDns(client, host, ttlMs);
      case DNSPOD:
        return new DnspodPublicDns(client, host, ttlMs);
      case KINGSOFT:
        return new KingsoftDns(client, host, ttlMs);
      case CHINA_NET_CENTER:
        return new ChinaNetCenterDns(client, host, ttlMs);
      case XYCDN:
        return new XycdnDns(client, host, ttlMs);
      // LOCAL_RESOLVER takes this branch, which ignores the client.
      default:
        return new LocalDnsFuture(host, ttlMs);
    }
  }
}
