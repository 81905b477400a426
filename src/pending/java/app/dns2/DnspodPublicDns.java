package app.dns2;

import app.dns.IpRecord;

import java.util.ArrayList;
import java.util.List;

import m.B;
import m.G;

import okhttp3.Request;

public class DnspodPublicDns extends DnsResolver {
  public DnspodPublicDns(G client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    B.a_2 builder = B.d("http://119.29.29.29/d").i();
    builder.b("dn", host);

    B url = builder.a();
    Request.a_2 requestBuilder = new Request.a_2();
    requestBuilder.a(url);
    return requestBuilder.a();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    String[] ips = result.split(";");
    List<IpRecord> dnsItems = new ArrayList<>();
    for (String ip : ips) {
      dnsItems.add(new IpRecord(host, ip, "http", timeout));
    }
    return dnsItems;
  }
}
