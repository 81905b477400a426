package app.dns2;

import app.dns.IpRecord;
import f.g.f.a.c_2;
import f.g.f.j_2;

import java.util.ArrayList;
import java.util.List;

import m.B;
import m.G;

import okhttp3.Request;

public class XycdnDns extends DnsResolver {
  public XycdnDns(G client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    B.a_2 builder = B.d("http://ipdispatch.live.xycdn.com/dnsQuery").i();
    builder.b("domain", host);

    B url = builder.a();
    Request.a_2 requestBuilder = new Request.a_2();
    requestBuilder.a(url);
    return requestBuilder.a();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    List<IpRecord> dnsItems = new ArrayList<>();
    XycdnResponse t = new j_2().a(result, XycdnResponse.class);
    if (t != null && t.mDns != null && t.mDns.mIps != null) {
      for (String ip : t.mDns.mIps) {
        dnsItems.add(new IpRecord(host, ip, "http", timeout));
      }
    }
    return dnsItems;
  }

  static class XycdnResponse {
    public XycdnResponse() {
    }

    @c_2("data")
    public XycdnData mDns;

    static class XycdnData {
      public XycdnData() {
      }

      @c_2("ipList")
      public List<String> mIps;
    }
  }
}
