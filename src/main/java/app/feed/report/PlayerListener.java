package app.feed.report;

/**
 * Deprecated callback set for playback start, stop and state changes.
 */
@Deprecated
public interface PlayerListener {

    void onStart();

    void onStop();

    void onStateChanged(int state);
}
