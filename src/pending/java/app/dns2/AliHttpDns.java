package app.dns2;

import app.dns.IpRecord;
import f.g.f.a.c_2;
import f.g.f.j_2;

import java.util.ArrayList;
import java.util.List;

import m.B;
import m.G;

import okhttp3.Request;

public class AliHttpDns extends DnsResolver {
  public AliHttpDns(G client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    B.a_2 builder = B.d("http://umc.danuoyi.alicdn.com/dns_resolve").i();
    builder.b("host_key", host);

    B url = builder.a();
    Request.a_2 requestBuilder = new Request.a_2();
    requestBuilder.a(url);
    return requestBuilder.a();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    List<IpRecord> dnsItems = new ArrayList<>();
    AliResponse t = new j_2().a(result, AliResponse.class);
    if (t != null && t.mDns != null && !t.mDns.isEmpty() && t.mDns.get(0).mIPs != null) {
      for (AliResponse.AliRecord.AliIp ip : t.mDns.get(0).mIPs) {
        dnsItems.add(new IpRecord(host, ip.mIP, "http", timeout));
      }
    }
    return dnsItems;
  }

  static class AliResponse {
    public AliResponse() {
    }

    @c_2("dns")
    public List<AliRecord> mDns;

    static class AliRecord {
      public AliRecord() {
      }

      @c_2("ips")
      public List<AliIp> mIPs;

      static class AliIp {
        public AliIp() {
        }

        @c_2("ip")
        public String mIP;
      }
    }
  }
}
