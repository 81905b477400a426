/*
 * Keeps one process-wide ErrorTracker in a public static field, which stays null until setTracker
 * runs or the field is assigned directly.
 */
package app.bridge;

public final class ErrorTrackerHolder {
    public static ErrorTracker tracker;

    public static ErrorTracker getTracker() {
        return tracker;
    }

    public static void setTracker(ErrorTracker errorTracker) {
        tracker = errorTracker;
    }
}
