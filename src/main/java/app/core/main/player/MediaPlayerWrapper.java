package app.core.main.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A media player that opens a file and starts preparing it in one call.
 */
public class MediaPlayerWrapper extends MediaPlayer {

    /** The listeners may be null; preparation finishes on the player's own thread. */
    public void prepare(String path, OnPreparedListener preparedListener, OnErrorListener errorListener, boolean looping) throws IOException {
        setDataSource(path);
        setLooping(looping);
        setOnPreparedListener(preparedListener);
        setOnErrorListener(errorListener);
        prepareAsync();
    }
}
