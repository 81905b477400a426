/*
 * Runs the blocking InetAddress lookup for its LocalDnsFuture and turns every returned address
 * into an IpRecord tagged "local". It then publishes the list through the owner's lock.
 */
package app.dns2;

import app.dns.IpRecord;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class LocalDnsThread extends Thread {
  public final LocalDnsFuture owner;

  public LocalDnsThread (LocalDnsFuture owner, String tag) {
    super(tag);
    this.owner = owner;
  }

  @Override public void run () {
    List<IpRecord> result = new ArrayList<>();
    try {
      for (InetAddress address : InetAddress.getAllByName(owner.host)) {
        result.add(new IpRecord(owner.host, address.getHostAddress(), "local", owner.timeout));
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }

    // Hand the (possibly empty) result over and wake the waiting future.
    synchronized (owner.lock) {
      owner.result = result;
      owner.lock.notifyAll();
    }
  }
}
