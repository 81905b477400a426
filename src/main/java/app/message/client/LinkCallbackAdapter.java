/*
 * Adapts the sync callback interface onto a ProgressCallback: start, finish and count are
 * forwarded one to one. Each progress report also cancels the delayed sync that
 * MessageSdkClient.startPendingSession may have scheduled.
 */
package app.message.client;

import app.im2.ProgressCallback;
import app.im2.SyncCallback;

import io.reactivex.disposables.Disposable;

public final class LinkCallbackAdapter implements SyncCallback {
    public final ProgressCallback delegate;

    public LinkCallbackAdapter(ProgressCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFinish() {
        delegate.onComplete();
    }

    @Override
    public void onStart() {
        delegate.onBegin();
    }

    @Override
    public void onProgress(boolean isNew, int count) {
        // a finished sync makes the pending delayed sync obsolete
        Disposable disposable = MessageSdkClient.getSyncDisposable();
        if (disposable != null && !MessageSdkClient.getSyncDisposable().isDisposed()) {
            MessageSdkClient.getSyncDisposable().dispose();
        }
        // The handle is cleared even when nothing was pending, so the next startPendingSession
        // call can schedule a fresh timer.
        MessageSdkClient.setSyncDisposable(null);
        delegate.onCount(count);
    }
}
