/*
 * Polls the player's position every 100 ms through a self-posting runnable and passes it to
 * applyProgress. Start, info 3 and buffering end begin polling, while pause and a new data source
 * stop it. Polling also ends by itself once the player is null, not playing or seeking.
 */
package app.player.texture;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;
import app.util.HandlerUtils;

public abstract class ProgressUpdater extends EmptyPlayerListener {
	public final Runnable updateTask = this::tick;

	@Override public void onPrepareDataSource(Player.DeferredScope scope, DataSource source) {
		stopTask();
	}

	@Override public void onBufferingEnd() {
		startTask();
		// A paused player gets no ticks, so its position is reported once here.
		if (getPlayer2() != null && !getPlayer2().isPlaying()) {
			reportProgress();
		}
	}

	@Override public void onStart() {
		startTask();
	}

	@Override public void onPause() {
		stopTask();
	}

	@Override public void onInfo(int what, int extra) {
		switch (what) {
			case 3: // rendering start
				startTask();
			default:
				break;
		}
	}

	public abstract Player getPlayer2();

	public abstract void applyProgress(long currentPosition);

	public void stopTask() {
		HandlerUtils.removeCallbacks(updateTask);
	}

	// Reports the position and re-posts itself every 100 ms while playing.
	public final void tick() {
		if (getPlayer2() == null) return;
		if (getPlayer2().isPlaying() && !getPlayer2().isSeeking()) {
			reportProgress();
			HandlerUtils.postDelayed(updateTask, 100L);
		}
	}

	public final void reportProgress() {
		if (getPlayer2() == null) return;
		applyProgress(getPlayer2().getCurrentPosition());
	}

	public final void startTask() {
		// Removing first keeps a single pending runnable, so repeated starts don't run parallel
		// chains.
		stopTask();
		tick();
	}
}
