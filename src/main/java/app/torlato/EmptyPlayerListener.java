/*
 * No-op PlayerListener base, so subclasses override only the callbacks they need. Transferability
 * is delegated to DefaultListenerFilter, which accepts every listener. Subclasses are therefore
 * copied by TorlaToPlayer.transferTo unless they override isTransferable, as StatReportingListener
 * does.
 */
package app.torlato;

public class EmptyPlayerListener implements PlayerListener {
    public EmptyPlayerListener() {
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onPrepareDataSource(Player.DeferredScope dc, DataSource dataSource) {
    }

    @Override
    public void onPrepareStarted(DataSource dataSource) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onDataSourceSet(DataSource dataSource) {
    }

    @Override
    public void onRestarting() {
    }

    /**
     * Override to return false to keep a listener on its original player during transferTo.
     */
    @Override
    public boolean isTransferable() {
        return DefaultListenerFilter.accept(this);
    }
}
