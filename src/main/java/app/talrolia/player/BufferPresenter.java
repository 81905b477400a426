/*
 * Owns the buffering progress bar. showBuffer schedules the bar to appear after 300 ms, and
 * hideBuffer cancels that and hides the bar at once, so a buffering phase shorter than the delay
 * shows nothing. onBind resets the bar and adds a BufferEventListener that drives both calls, and
 * onDestroy drops any pending show.
 */
package app.talrolia.player;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.dalrario.kwik.talrolia.R;

import ui.progress.IndeterminateDrawable;
import app.util.HandlerUtils;

public final class BufferPresenter extends BasePlayerPresenter {
    public static final String logTag = "f";

    public ProgressBar progressBar;

    /**
     * This task is posted rather than run directly, so that hideBuffer can cancel it before the
     * bar appears.
     */
    public final Runnable showProgressTask = () -> {
        progressBar.setVisibility(View.VISIBLE);
    };

    @Override
    public void onCreate() {
        super.onCreate();
        progressBar = (ProgressBar) findView(R.id.buffer_view);
    }

    @Override
    public void onDestroy() {
        // Removes a pending show so that it cannot run after the presenter is destroyed.
        HandlerUtils.removeCallbacks(showProgressTask);
        super.onDestroy();
    }

    public void hideBuffer() {
        Log.i(logTag, "hide buffer = " + System.currentTimeMillis());
        HandlerUtils.removeCallbacks(showProgressTask);
        progressBar.setVisibility(View.GONE);
    }

    public void showBuffer() {
        Log.i(logTag, "show buffer = " + System.currentTimeMillis());
        // With showBuffer at 0 ms and hideBuffer at 200 ms, the bar never appears. If hideBuffer
        // comes at 400 ms instead, the bar is visible from 300 to 400 ms.
        HandlerUtils.postDelayed(showProgressTask, 300L);
    }

    @Override
    public void onBind(PlayerModel model, PlayerContext player) {
        super.onBind(model, player);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(new IndeterminateDrawable());
        progressBar.setVisibility(View.GONE);

        // Each bind adds another listener to the same media player.
        getCallerContext().mediaPlayer.addListener(new BufferEventListener(this));
    }
}
