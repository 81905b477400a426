/*
 * Contract for a reusable video player. Callers give it a source with play, control playback and
 * attach two kinds of listeners: PlayerListener callbacks and AbstractPlayerEventListener
 * statistics events. Those listeners can be handed to another player with transferTo.
 */
package app.torlato;

import android.view.Surface;

import java.util.List;

public interface Player {
    Object getPlayer();

    void replay();

    void addListener(PlayerListener listener);

    void addEventListener(AbstractPlayerEventListener listener);

    String getStatJson();

    void setPlayInfo(PlaySessionInfo playInfo);

    boolean canReuse();

    boolean isReady();

    void play(DataSource dataSource);

    void pause();

    void release();

    void destroy();

    void reset();

    Surface getSurface();

    void setSurface(Surface surface);

    void seekTo(long position);

    boolean isSeeking();

    void setLooping(boolean looping);

    int getState();

    long getCurrentPosition();

    String getDataSource();

    long getDuration();

    boolean isPlaying();

    List<PlayerListener> getListeners();

    void start();

    void restart();

    void removeListener(PlayerListener listener);

    void removeEventListener(AbstractPlayerEventListener listener);

    boolean isLooping();

    float getVideoAvgFps();

    void setDataSourceResolver(DataSourceResolver resolver);

    void transferTo(Player player);

    /**
     * TorlaToPlayer calls this on every prepare; the returned source replaces the one given to
     * play.
     */
    public interface DataSourceResolver {
        DataSource resolve(DataSource dataSource);
    }

    /**
     * Marker type passed to listeners during release; TorlaToPlayer passes a DeferredActions.
     */
    public interface DeferredScope {
    }
}
