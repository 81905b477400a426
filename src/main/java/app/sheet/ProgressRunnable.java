/*
 * Each run derives progress from the time since construction and reposts itself every 24 ms. It
 * stops once LoadingDialog.isCancelable is false, or past 30 s, when the capped value is set
 * without reposting.
 */
package app.sheet;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.util.HandlerUtils;

/**
 * Moves the loading dialog's progress towards its maximum over 30 seconds,
 * slowing down along the way.
 */
public class ProgressRunnable implements Runnable {

    public final LoadingDialog owner;
    public Interpolator interpolator;
    public long startTime;

    public ProgressRunnable(LoadingDialog loadingDialog) {
        owner = loadingDialog;
        interpolator = new DecelerateInterpolator();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        if (!LoadingDialog.isCancelable(owner)) return;
        long timeElapsed = System.currentTimeMillis() - startTime;
        int progress;
        if (timeElapsed > 30000L) { // Hit or exceeded time limit
            // The cap is max times dimAmount; with a max of 100 and dimAmount 0.9 it is 90.
            progress = (int) (LoadingDialog.getMax(owner) * owner.dimAmount);
        } else {
            // At 15 s the decelerate curve maps 0.5 to 0.75, so with a max of 100 and dimAmount 1
            // the progress is 75.
            float interpolated = interpolator.getInterpolation(timeElapsed * 1f / 30000f);
            progress = (int) (LoadingDialog.getMax(owner) * owner.dimAmount * interpolated);
            HandlerUtils.postDelayed(this, 24L);
        }
        owner.setProgress(progress);
    }
}
