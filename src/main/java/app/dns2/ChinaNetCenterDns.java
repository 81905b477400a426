/*
 * Resolves a host by sending it in request headers, with a trailing slash appended, to a fixed
 * HTTP endpoint. The reply is read as plain text with one address per line, and each non-empty
 * line becomes an IpRecord.
 */
package app.dns2;

import app.dns.IpRecord;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import okhttp3.Request;

public class ChinaNetCenterDns extends DnsResolver {
  public ChinaNetCenterDns(OkHttpClient client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    HttpUrl url = HttpUrl.parse("http://sdkoptedge.chinanetcenter.com").newBuilder().build();
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    requestBuilder.header("WS_URL", host + "/");
    requestBuilder.header("WS_RETIP_NUM", String.valueOf(3));
    requestBuilder.header("WS_URL_TYPE", String.valueOf(1));
    return requestBuilder.build();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    String[] ips = result.split("\n");
    List<IpRecord> dnsItems = new ArrayList<>();
    for (String ip : ips) {
      if (ip.isEmpty()) {
        continue;
      }
      dnsItems.add(new IpRecord(host, ip, "http", timeout));
    }
    return dnsItems;
  }
}
