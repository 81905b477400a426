package app.torlato;

public class StatReportingListener extends EmptyPlayerListener {
    public final PlayerProxy host;

    public StatReportingListener(PlayerProxy host) {
        this.host = host;
    }

    /**
     * Runs inside release, before the player is dropped. It saves the position under the source id
     * when the host has a cache.
     */
    @Override
    public void onPrepareDataSource(Player.DeferredScope dc, DataSource dataSource) {
        super.onPrepareDataSource(dc, dataSource);
        if (PlayerProxy.getCache(this.host) != null) {
            PlayerProxy.getCache(this.host).savePosition(dataSource.getSourceId(), this.host.getCurrentPosition(), this.host);
        }

    }

    /**
     * Stays with its host; transferTo does not copy it.
     */
    @Override
    public boolean isTransferable() {
        return false;
    }
}
