package yoda.util;

import java.util.regex.Pattern;

public final class DomainUtils {

    /**
     * Hosts a page may call the bridge from when no api list is configured: the stand-in and
     * test hosts of this machine.
     */
    public static final Pattern DEFAULT_HOST_PATTERN =
            Pattern.compile("^(localhost|[^.]+\\.test|.*\\.localhost)$", Pattern.CASE_INSENSITIVE);

    private DomainUtils() {
    }

    /**
     * The domain as a host suffix: "b.com" gives ".b.com", ".b.com" stays.
     */
    public static String asSuffix(String domain) {
        return domain.startsWith(".") ? domain : "." + domain;
    }
}
