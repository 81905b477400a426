/*
 * Callbacks for a change of page position and for playback finishing.
 */
package app.player.page;

public interface PlaybackListener {
    void onPageChanged(int position);
    void onFinished();
}
