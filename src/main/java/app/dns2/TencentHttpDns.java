/*
 * Resolves a host through an HTTP DNS endpoint addressed by IP, sending the host as the dns query
 * parameter. Gson parses the reply into a holder whose data field stays a raw JsonObject, because
 * the addresses sit under a key equal to the queried host. parseResponse walks from data to that
 * host key to its ips array, turning each string into an IpRecord.
 */
package app.dns2;

import app.dns.IpRecord;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import okhttp3.Request;

public class TencentHttpDns extends DnsResolver {
  public TencentHttpDns(OkHttpClient client, String host, long timeout) {
    super(client, host, timeout);
  }

  @Override
  public Request buildRequest () {
    HttpUrl.Builder builder = HttpUrl.parse("http://182.61.62.41").newBuilder();
    builder.addQueryParameter("dns", host);

    HttpUrl url = builder.build();
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    return requestBuilder.build();
  }

  @Override
  public List<IpRecord> parseResponse (String result) {
    List<IpRecord> dnsItems = new ArrayList<>();
    DnspodResponse t = new Gson().fromJson(result, DnspodResponse.class);
    if (t != null && t.mData != null) {
      JsonObject hostData = (JsonObject) t.mData.get(host);
      if (hostData != null) {
        JsonElement ips = hostData.get("ips");
        // instanceof also rejects null and JsonNull, so a reply without an ips array leaves the
        // list empty.
        if (ips instanceof JsonArray) {
          JsonArray ipsArray = (JsonArray) ips;
          for (int i = 0; i < ipsArray.size(); i++) {
            String ip = ipsArray.get(i).getAsString();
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

    @SerializedName("data")
    public JsonObject mData;
  }
}
