/*
 * Holds the addresses from a DNS lookup, starting as an empty list; the getter returns that same
 * list, not a copy.
 */
package app.ads.network.dns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsResult {
    public List<InetAddress> addresses = new ArrayList<>();

    public List<InetAddress> getAddresses() {
        return addresses;
    }
}
