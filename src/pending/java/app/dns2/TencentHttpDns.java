package app.dns2;

import app.dns.IpRecord;
import f.g.f.a.c_2;
import f.g.f.j_2;
import f.g.f.m_2;
import f.g.f.p_2;
import f.g.f.r;

import java.util.ArrayList;
import java.util.List;

import m.B;
import m.G;

import okhttp3.Request;

public class TencentHttpDns extends DnsResolver {
  public TencentHttpDns(G client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    B.a_2 builder = B.d("http://182.61.62.41").i();
    builder.b("dns", host);

    B url = builder.a();
    Request.a_2 requestBuilder = new Request.a_2();
    requestBuilder.a(url);
    return requestBuilder.a();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    List<IpRecord> dnsItems = new ArrayList<>();
    DnspodResponse t = new j_2().a(result, DnspodResponse.class);
    if (t != null && t.mData != null) {
      r hostData = (r) t.mData.a(host);
      if (hostData != null) {
        p_2 ips = hostData.a("ips");
        if (ips instanceof m_2) {
          m_2 ipsArray = (m_2) ips;
          for (int i = 0; i < ipsArray.size(); i++) {
            String ip = ipsArray.get(i).i();
            dnsItems.add(new IpRecord(host, ip, "http", timeout));
          }
        }
      }
    }
    return dnsItems;
  }

  static class DnspodResponse {
    public DnspodResponse() {
    }

    @c_2("data")
    public r mData;
  }
}
