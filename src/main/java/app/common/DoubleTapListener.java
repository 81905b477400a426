package app.common;

import android.view.View;

import app.util.HandlerUtils;

/**
 * Tells a single tap from a double and a triple tap: taps closer together than the timeout form
 * one run. The second tap of a run is a double tap, every later one a triple tap; a run of one
 * tap is a click once the timeout passes.
 */
public class DoubleTapListener implements View.OnClickListener {
    public static final long TAP_TIMEOUT_MS = 300L;

    public interface DoubleTapCallback {
        void onClick(View source);

        void onDoubleTap(View source);

        void onTripleTap(View source);
    }

    public final DoubleTapCallback callback;
    public int tapCount;
    public View lastSource;
    public final Runnable endRun = this::endRun;

    public DoubleTapListener(DoubleTapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View source) {
        lastSource = source;
        tapCount++;
        HandlerUtils.removeCallbacks(endRun);
        HandlerUtils.postDelayed(endRun, TAP_TIMEOUT_MS);
        if (tapCount == 2) {
            callback.onDoubleTap(source);
        } else if (tapCount > 2) {
            callback.onTripleTap(source);
        }
    }

    public final void endRun() {
        if (tapCount == 1) {
            callback.onClick(lastSource);
        }
        tapCount = 0;
    }
}
