package app.sdk.core.task;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/** Runs work later off the main thread (the log upload's retries, which do blocking requests). */
public final class PreviewRetryCanceller {
    private PreviewRetryCanceller() {
    }

    public static void runDelayed(Runnable task, long delayMs) {
        Schedulers.io().scheduleDirect(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
