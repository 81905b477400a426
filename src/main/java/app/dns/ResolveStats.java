/*
 * Mutable record of one host's resolution, filled by the resolve tasks, the pinger and
 * resolveAndPing, and then turned into an event by reportStats. The lists start empty so a phase
 * that never ran still yields empty arrays.
 */
package app.dns;

import java.util.ArrayList;
import java.util.List;

public class ResolveStats {

    String host;
    int resultCode;
    long durationMs;
    long networkDurationMs;
    long localDurationMs;
    long pingDurationMs;
    String errorTrace;
    List<IpRecord> networkIps = new ArrayList<>();
    List<IpRecord> localIps = new ArrayList<>();
    List<IpRecord> finalIps = new ArrayList<>();
}
