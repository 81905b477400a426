/*
 * Receives each host HttpDnsResolver has resolved, with its IP list, and takes no action;
 * SmartDnsResolver reads results by querying the resolver instead.
 */
package dnsresolver;

import com.kuaishou.godzilla.httpdns.HttpDnsResolver;
import com.kuaishou.godzilla.httpdns.ResolvedIP;

import java.util.List;

public class DnsResolvedListener implements HttpDnsResolver.HostResolvedListener {
  public final SmartDnsResolver resolver;

  public DnsResolvedListener(SmartDnsResolver resolver) {
    this.resolver = resolver;
  }

  @Override
  public void onHostResolved(String host, List<ResolvedIP> list) {
  }
}
