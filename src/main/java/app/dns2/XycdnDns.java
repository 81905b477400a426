/*
 * Resolves a host through an HTTP endpoint, sending it as the domain query parameter. The JSON
 * reply's data object holds an ipList array of address strings, and each one becomes an IpRecord.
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

public class XycdnDns extends DnsResolver {
  public XycdnDns(OkHttpClient client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    HttpUrl.Builder builder = HttpUrl.parse("http://ipdispatch.live.xycdn.com/dnsQuery").newBuilder();
    builder.addQueryParameter("domain", host);

    HttpUrl url = builder.build();
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    return requestBuilder.build();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    List<IpRecord> dnsItems = new ArrayList<>();
    XycdnResponse t = new Gson().fromJson(result, XycdnResponse.class);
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

    /**
     * Despite the field name, this maps the JSON key data.
     */
    @SerializedName("data")
    public XycdnData mDns;

    static class XycdnData {
      public XycdnData() {
      }

      @SerializedName("ipList")
      public List<String> mIps;
    }
  }
}
