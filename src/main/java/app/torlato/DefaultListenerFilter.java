/*
 * Decides whether a listener may be transferred, and accepts every listener.
 */
package app.torlato;

public final class DefaultListenerFilter {
    public static boolean accept(PlayerListener listener) {
        return true;
    }
}
