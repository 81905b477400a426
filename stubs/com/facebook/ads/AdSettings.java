// Stand-in for Facebook Audience Network's settings (its SDK talks to its vendor's servers, which can't be reached here).
package com.facebook.ads;

public final class AdSettings {
    private static volatile boolean testMode;

    private AdSettings() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
