/*
 * Collects one playback's telemetry in a VideoStatBuilder by mapping player callbacks onto its
 * timers and counters. Prepare start records the URL and start offset and opens the prepare slice,
 * and prepared closes it and swaps in the URL reported by a StatsPlayer. Buffering info codes mark
 * stalls. On the next onPrepareDataSource it reports when isStatEnabled() allows, then removes
 * itself from the player.
 */
package f.j.d.V.stat;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;
import app.feed.report.LogManager;
import app.media.player.kwai.StatsPlayer;
import app.media.stats.info.PlayingInfo;

public class StatPlayerListener extends EmptyPlayerListener {
	public final Player player;
	public final VideoStatBuilder stat;

	public StatPlayerListener(Player player) {
		// Source type, play type and play mode are fixed at 1 for every session this listener
		// records.
		stat = new VideoStatBuilder()
				.setSourceType(1)
				.setPlayType(1)
				.setPlayMode(1)
				.setConnectionInfo(LogManager.getInstance().getSecondaryConfig());
		this.player = player;
	}

	@Override public void onPrepareStarted(DataSource source) {
		super.onPrepareStarted(source);

		stat.setPlayUrl(source.getUrl())
				.setWatchTime(source.getStartOffset()).recordPause();
	}

	public boolean isStatEnabled() {
		throw null;
	}

	@Override public void onDataSourceSet(DataSource dataSource) {
		super.onDataSourceSet(dataSource);

		stat.startBuffering();
	}

	@Override public void onCompletion() {
		super.onCompletion();

		stat.endBuffering();
		// Non-looping playback is counted here on completion, while looping playback is counted on
		// info 10101 instead.
		if (!player.isLooping()) {
			stat.incStallCount();
		}
	}

	@Override public void onPause() {
		super.onPause();

		stat.endBuffering();
	}

	@Override public void onPrepared() {
		super.onPrepared();

		stat.onPlayResume();
		if (player.getPlayer() instanceof StatsPlayer) {
			PlayingInfo info = ((StatsPlayer) player.getPlayer()).getPlayingInfo();
			if (info != null) {
				stat.setPlayUrl(info.getCurPlayingUrl());
			}
		}
	}

	@Override public void onStart() {
		super.onStart();

		stat.startBuffering();
	}

	@Override public void onInfo(int what, int extra) {
		super.onInfo(what, extra);

		switch (what) {
			case 3: // rendering start
				stat.onFirstFrame();
				break;
			case 701: // buffering start
				// Buffering at position 0 is still initial loading rather than a stall, so only
				// buffering after playback has advanced is recorded.
				if (player.getCurrentPosition() > 0) {
					stat.recordStall();
				}
				break;
			case 702: // buffering end
				stat.startStallTimer();
				break;
			case 10101:
				if (player.isLooping()) {
					stat.incStallCount();
				}
		}
	}

	@Override public void onError(int what, int extra) {
		super.onError(what, extra);

		stat.endBuffering();
	}

	@Override public void onPrepareDataSource(Player.DeferredScope scope, DataSource dataSource) {
		super.onPrepareDataSource(scope, dataSource);

		if (isStatEnabled()) {
			stat.setTimestamp(player.getDuration())
					.setSpeed(player.getVideoAvgFps())
					.addQosInfo(player.getStatJson())
					.startPlayback()
					.report();
		}
		player.removeListener(this);
	}
}
