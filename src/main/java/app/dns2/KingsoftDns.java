/*
 * Resolves a host through an HTTP DNS endpoint, sending it as the dn query parameter. The reply is
 * read as semicolon-separated addresses, and each non-empty piece becomes an IpRecord through the
 * shared DnsResolver flow.
 */
package app.dns2;

import app.dns.IpRecord;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import okhttp3.Request;

public class KingsoftDns extends DnsResolver {
  public KingsoftDns(OkHttpClient client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    HttpUrl.Builder builder = HttpUrl.parse("http://hdns.ksyun.com/d").newBuilder();
    builder.addQueryParameter("dn", host);

    HttpUrl url = builder.build();
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    return requestBuilder.build();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    // Pieces are used exactly as split, with no trimming, and only empty ones are skipped; "a;b;"
    // therefore yields records for a and b.
    String[] ips = result.split(";");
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
