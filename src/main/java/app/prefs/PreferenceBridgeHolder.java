/*
 * Holds one process-wide PreferenceBridge, and getBridge returns null until setBridge has been
 * called.
 */
package app.prefs;

public final class PreferenceBridgeHolder {
    private static volatile PreferenceBridge bridge;

    private PreferenceBridgeHolder() {
    }

    public static void setBridge(PreferenceBridge value) {
        bridge = value;
    }

    public static PreferenceBridge getBridge() {
        return bridge;
    }
}
