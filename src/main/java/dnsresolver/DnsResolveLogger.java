/*
 * Receives per-host resolution records from HttpDnsResolver and sends failures, plus a random
 * sample of successes, as QoS reports through the owning SmartDnsResolver's static helpers; batch
 * notifications are accepted without action.
 */
package dnsresolver;

import com.kuaishou.godzilla.httpdns.HttpDnsResolver;
import com.kuaishou.godzilla.httpdns.ResolveConfig;
import com.kuaishou.godzilla.httpdns.ResolveRecorder;

import java.util.List;

public class DnsResolveLogger implements HttpDnsResolver.ResolveLogger {
  public final SmartDnsResolver resolver;

  public DnsResolveLogger(SmartDnsResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void logBatchHosts(HttpDnsResolver.ResolveTrigger trigger, List<String> hosts, String networkId) {
  }

  @Override
  public void logOneHost(ResolveRecorder recorder, ResolveConfig config) {
    // Failures are always reported, successes only at the sample rate.
    if(!recorder.success || SmartDnsResolver.getRandom(resolver).nextFloat() <  SmartDnsResolver.getSampleRate(resolver)){
      // Random.nextFloat() lies in [0,1), so a rate of 0.1 admits about one success in ten, and a
      // rate of 1 or more admits every success.
      SmartDnsResolver.reportQos(resolver, SmartDnsResolver.toJson(resolver,recorder));
    }
  }
}
