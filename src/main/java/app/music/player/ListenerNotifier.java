/*
 * Static helpers that forward player events to one PlayerListener. Every notify method except
 * notifyProgress calls onStateChanged, so listeners learn that the state changed but not which
 * event caused it.
 */
package app.music.player;

public final class ListenerNotifier {
    public static void notifyPrepared(MusicPlayer.PlayerListener listener) {
        listener.onStateChanged();
    }

    /**
     * Progress updates are dropped here and no listener call is made.
     */
    public static void notifyProgress(MusicPlayer.PlayerListener listener, long progress) {
    }

    public static void notifyPaused(MusicPlayer.PlayerListener listener) {
        listener.onStateChanged();
    }

    public static void notifyResumed(MusicPlayer.PlayerListener listener) {
        listener.onStateChanged();
    }

    public static void notifyStopped(MusicPlayer.PlayerListener listener) {
        listener.onStateChanged();
    }

    public static void notifyCompleted(MusicPlayer.PlayerListener listener) {
        listener.onStateChanged();
    }

    public static void notifyError(MusicPlayer.PlayerListener listener) {
        listener.onStateChanged();
    }
}
