/*
 * Before the player drops its media player, stores the host's current position under the source id
 * in the host's cache. It is never copied to another player by transferTo.
 */
package app.torlato;

import app.main.base.player.MusicPlayer;

public class StatReportingListener extends EmptyPlayerListener {
    public final MusicPlayer host;

    public StatReportingListener(MusicPlayer host) {
        this.host = host;
    }

    @Override
    public void onPrepareDataSource(Player.DeferredScope dc, DataSource dataSource) {
        super.onPrepareDataSource(dc, dataSource);
        if (this.host.cache != null) {
            this.host.cache.put(dataSource.getSourceId(), this.host.getCurrentPosition(), this.host);
        }

    }

    @Override
    public boolean isTransferable() {
        return false;
    }
}
