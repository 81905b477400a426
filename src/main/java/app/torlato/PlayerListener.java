package app.torlato;

/**
 * Callbacks from TorlaToPlayer. Those driven by player callbacks arrive on the handler thread
 * under the player lock.
 */
public interface PlayerListener {
    void onError(int what, int extra);

    /**
     * Called during release. Work added to the scope runs after player callbacks are detached.
     */
    void onPrepareDataSource(Player.DeferredScope scope, DataSource dataSource);

    void onPrepareStarted(DataSource dataSource);

    void onPrepared();

    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);

    void onSeekStart();

    void onBufferingUpdate(int percent);

    void onBufferingEnd();

    void onStart();

    void onPause();

    void onInfo(int what, int extra);

    void onCompletion();

    void onDataSourceSet(DataSource dataSource);

    void onRestarting();

    /**
     * Listeners returning true are copied by transferTo.
     */
    boolean isTransferable();
}
