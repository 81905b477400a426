/*
 * Wraps HttpDnsResolver. The constructor initializes the resolver library with the given loader,
 * seeds a sampler, and builds the resolver with a listener and a logger that both point back here.
 * Callers start resolution with resolve or resolveConfig, then read results through lookupHost or
 * resolveIps, which turn library ResolvedIP records into ResolvedIp objects. The logger calls back
 * through the static helpers, which serialize a ResolveRecorder with buildRecorderJson and send it
 * as an analytics event through reportQosEvent.
 */
package dnsresolver;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.godzilla.Godzilla;
import com.kuaishou.godzilla.httpdns.HttpDnsResolver;
import com.kuaishou.godzilla.httpdns.ResolveConfig;
import com.kuaishou.godzilla.httpdns.ResolveRecorder;
import com.kuaishou.godzilla.httpdns.ResolvedIP;
import com.kwai.video.smartdns.KSResolverType;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import libs.vendor.analytics.hub.AnalyticsHub;
import libs.vendor.analytics.hub.event.ReportEvent;
import libs.vendor.analytics.hub.event.ReportOptions;
import netinfo.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SmartDnsResolver {
  public ResolveConfig config;
  public HttpDnsResolver httpDnsResolver;
  public final Random random = new Random();
  /**
   * Replaced by the constructor argument and compared against Random.nextFloat(), so 0 reports no
   * successes and 1 or more reports all of them.
   */
  public float sampleRate = 0.1f;
  /**
   * Field initializers run before the constructor body, so this logger already exists when it is
   * handed to HttpDnsResolver at the end of the constructor.
   */
  public HttpDnsResolver.ResolveLogger logger = new DnsResolveLogger(this);

  public SmartDnsResolver(Context context, Godzilla.LibraryLoader libraryLoader, float sample) {
    // Runs before the HttpDnsResolver is built below, so the library is set up with the loader
    // first.
    Godzilla.initialize(libraryLoader);
    random.setSeed(System.currentTimeMillis());
    sampleRate = sample;
    httpDnsResolver = new HttpDnsResolver(context, new DnsResolvedListener(this), logger);
  }

  public void setNetworkId(String networkId){
    httpDnsResolver.updateNetworkId(networkId);
  }

  public final void resolveConfig(ResolveConfig config, String host){
    httpDnsResolver.resolve(config, host);
  }

  public final List<ResolvedIp> resolveIps(String host) {
    List<ResolvedIP> results = this.httpDnsResolver.resolveHost(host);
    List<ResolvedIp> cdnIps = new ArrayList<>();
    if (results.size() > 0) {
      for(ResolvedIP ip: results){
        // Null entries are skipped, so the returned list can be shorter than the library's; it is
        // new and empty when nothing resolved.
        if (ip != null) {
          // Converts the absolute expiry back to a remaining duration because ResolvedIp adds the
          // current time again; an expiry 60000 ms ahead yields an expireTime about 60000 ms
          // ahead.
          long expireDuration = ip.mExpiredDate - System.currentTimeMillis();
          ResolvedIp cdnIp = new ResolvedIp(ip.mHost, ip.mIP, KSResolverType.getResolverType(ip.mResolver), expireDuration, ip.mRtt);
          cdnIps.add(cdnIp);
        }
      }
    }
    return cdnIps;
  }

  public final void reportQosEvent(String result) {
    JsonObject status = new JsonObject();
    JsonObject model = new JsonObject();
    JsonObject events = model;
    status.addProperty("reason", "success");
    events.addProperty("qos", result);
    // status is nested as a JSON string, not an object, giving
    // {"qos":"...","status":"{\"reason\":\"success\"}"}; reason stays success whatever the report
    // contains.
    events.addProperty("status", status.toString());
    ReportEvent.ReportEventBuilder reportEventBuilder = ReportEvent.builder();
    reportEventBuilder.setType("VP_SMARTDNS");
    reportEventBuilder.setValue(events.toString());
    ReportOptions.ReportOptionsBuilder reportOptionsBuilder = ReportOptions.builder();
    reportOptionsBuilder.setRealtime(false);
    reportOptionsBuilder.setSdkName("smartdns");
    reportEventBuilder.setOptions(reportOptionsBuilder.build());
    ReportEvent event = reportEventBuilder.build();
    // Without an analytics config the event is built and then dropped.
    if (AnalyticsHub.getInstance().getConfig() != null) {
      AnalyticsHub.getInstance().getReporter().report(event);
    }
  }

  public static float getSampleRate(SmartDnsResolver resolver) {
    return resolver.sampleRate;
  }
  public static void reportQos(SmartDnsResolver resolver, String qos){
    resolver.reportQosEvent(qos);
  }

  public static Random getRandom(SmartDnsResolver resolver) {
    return resolver.random;
  }

  public static String toJson(SmartDnsResolver resolver, ResolveRecorder recorder){
    return resolver.buildRecorderJson(recorder);
  }



  public List<ResolvedIp> lookupHost(String host) {
    if (TextUtils.isEmpty(host) || NetworkUtils2.isIpv4Address(host)) {
      return new ArrayList<>();
    }
    return resolveIps(host);
  }

  public void resolve(ResolveConfig config, String host){
    // Keeps the last config in the field; resolveConfig alone does not store it.
    this.config = config;
    resolveConfig(this.config, host);
  }

  public final String buildRecorderJson(ResolveRecorder recorder){
    JsonObject bodyJson = new JsonObject();
    bodyJson.addProperty("success", recorder.success);
    // A null or empty error message leaves the key out instead of writing an empty value.
    if (!TextUtils.isEmpty(recorder.errorMessage)) {
      bodyJson.addProperty("errorMessage", recorder.errorMessage);
    }

    bodyJson.addProperty("domain", recorder.host);
    bodyJson.addProperty("queryTimeout", recorder.resolveIpTimeout);
    bodyJson.addProperty("pingTimeout", recorder.pingIpTimeout);
    bodyJson.addProperty("ipExpireDuration", recorder.ttl);
    bodyJson.addProperty("networkResolvedTimeCost", recorder.networkCostMs);
    bodyJson.addProperty("localResolvedTimeCost", recorder.localCostMs);
    bodyJson.addProperty("pingTimeCost", recorder.pingCostMs);
    bodyJson.addProperty("pingDetails", recorder.pingDetails);
    bodyJson.add("networkResolvedCdnIp", ipListToJson(recorder.networkResults));
    bodyJson.add("localResolvedCdnIp", ipListToJson(recorder.localResults));
    bodyJson.add("pingIp", ipListToJson(recorder.pingResults));
    return bodyJson.toString();

  }

  /**
   * Emits one object per entry, with ip, host, resolver, rtt and expireDate, in list order; an
   * empty list gives [].
   */
  public final JsonArray ipListToJson(List<ResolvedIP> list){
    JsonArray result = new JsonArray();
    for (int i = 0; i < list.size(); i++) {
      JsonObject item0 = new JsonObject();
      item0.addProperty("ip", list.get(i).mIP);
      item0.addProperty("host", list.get(i).mHost);
      item0.addProperty("resolver", list.get(i).mResolver);
      item0.addProperty("rtt", list.get(i).mRtt);
      item0.addProperty("expireDate", list.get(i).mExpiredDate);
      result.add(item0);
    }
    return result;
  }
}
