/*
 * Keeps a ProgressBar in step with player events. It zeroes both progress and buffered progress
 * when playback restarts or a new data source is set. While the player is not ready, buffering
 * percentages are scaled onto the bar's secondary progress. Subclasses provide the player.
 */
package app.player.progress;

import android.widget.ProgressBar;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public abstract class ProgressHolder extends EmptyPlayerListener {
    public final ProgressBar progressBar;

    public ProgressHolder(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public abstract Player getPlayer();

    @Override
    public void onRestarting() {
        super.onRestarting();
        // Both bars go back to zero, so a restart does not show stale progress.
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        // With no player yet, buffering updates are ignored.
        if (this.getPlayer() != null) {
            if (!this.getPlayer().isReady()) {
                // Scales the percent to the bar's range; for example 40 percent with a max of 1000
                // gives 400.
                this.progressBar.setSecondaryProgress(percent * this.progressBar.getMax() / 100);
            } else if (this.progressBar.getSecondaryProgress() > 0) {
                this.progressBar.setSecondaryProgress(this.progressBar.getMax());
            }

        }
    }

    @Override
    public void onDataSourceSet(DataSource dataSource) {
        super.onDataSourceSet(dataSource);
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
    }
}
