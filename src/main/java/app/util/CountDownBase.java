package app.util;

import android.os.CountDownTimer;

/**
 * A countdown on the main thread that ticks with the whole seconds left and can tell whether it
 * is still running.
 */
public abstract class CountDownBase {
    private final CountDownTimer timer;
    private boolean running;

    public CountDownBase(int millisInFuture, int countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownBase.this.onTick((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                running = false;
                CountDownBase.this.onFinish();
            }
        };
    }

    public void start() {
        running = true;
        timer.start();
    }

    public void cancel() {
        running = false;
        timer.cancel();
    }

    public boolean isRunning() {
        return running;
    }

    public abstract void onTick(int secondsLeft);

    public abstract void onFinish();
}
