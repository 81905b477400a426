/*
 * Resolves one host through an HTTP DNS endpoint. buildRequest puts the host in the host_key query
 * parameter, and parseResponse reads the JSON reply with Gson into the nested model classes. Each
 * address of the first dns entry becomes an IpRecord. The inherited get sends the request and
 * hands the body to parseResponse.
 */
package app.dns2;

import app.dns.IpRecord;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import okhttp3.Request;

public class AliHttpDns extends DnsResolver {
  public AliHttpDns(OkHttpClient client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    HttpUrl.Builder builder = HttpUrl.parse("http://umc.danuoyi.alicdn.com/dns_resolve").newBuilder();
    builder.addQueryParameter("host_key", host);

    HttpUrl url = builder.build();
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    return requestBuilder.build();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    List<IpRecord> dnsItems = new ArrayList<>();
    AliResponse t = new Gson().fromJson(result, AliResponse.class);
    // Any missing level gives an empty list instead of an exception: a null parse result from an
    // empty body, no dns list, an empty list, or no ips in the first entry. Entries after the
    // first are ignored.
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

    @SerializedName("dns")
    public List<AliRecord> mDns;

    static class AliRecord {
      public AliRecord() {
      }

      @SerializedName("ips")
      public List<AliIp> mIPs;

      static class AliIp {
        public AliIp() {
        }

        @SerializedName("ip")
        public String mIP;
      }
    }
  }
}
