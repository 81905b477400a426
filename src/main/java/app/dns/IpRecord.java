/*
 * One resolved address for a host, with an absolute expiry set at construction to the current time
 * plus the ttl, a ping round trip and a source label. Equality and hash use only ip, so sets merge
 * the same address coming from different resolvers, and ordering is by ascending pingRtt.
 */
package app.dns;

public class IpRecord implements Comparable<IpRecord> {

    public final String host;
    public final String ip;
    public final long expireAtMs;
    public long pingRtt;
    public String source;

    public IpRecord(String host, String ip, String source, long ttlMs) {
        this.host = host;
        this.ip = ip;
        this.source = source;
        this.expireAtMs = System.currentTimeMillis() + ttlMs;
    }

    @Override
    public int compareTo(IpRecord another) {
        return (int) (pingRtt - another.pingRtt);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IpRecord && ip.equals(((IpRecord) other).ip);
    }

    @Override
    public int hashCode() {
        return ip.hashCode();
    }

    @Override
    public String toString() {
        return ip;
    }
}
