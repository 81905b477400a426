package yoda.util;

import java.util.Collection;

public final class HostMatcher {

    private HostMatcher() {
    }

    /**
     * True when host is one of hosts or lies under one of them ("a.b.com" under "b.com").
     */
    public static boolean matches(Collection<String> hosts, String host) {
        if (hosts == null || host == null) {
            return false;
        }
        for (String candidate : hosts) {
            if (candidate != null && !candidate.isEmpty()
                    && (host.equals(candidate) || host.endsWith(DomainUtils.asSuffix(candidate)))) {
                return true;
            }
        }
        return false;
    }
}
