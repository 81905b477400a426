/*
 * Wraps an Rx Observable so that a loading dialog is shown on the UI thread while the stream runs,
 * and dismissed when the stream completes, errors or is disposed. A LoadingConfig supplies the
 * host activity, the text resources, the cancel switches and the listeners. apply builds the
 * dialog from that config when apply itself runs, not when someone subscribes. Cancelling the
 * dialog sets a per-apply CancelState flag, and the next emitted item turns it into a
 * CancelException. Items that are ProgressEvent instances move the dialog's progress, and without
 * a usable activity the upstream is returned untouched.
 */
package com.dalrario.kwik.util.rx;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.core.bridge.context.AppContext;
import app.sheet.LoadingDialog;
import app.util.DialogUtils;
import app.util.HandlerUtils;

import com.dalrario.kwik.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class RxLoadingTransformer<T> implements ObservableTransformer<T, T> {
    public static final String TAG = "RxLoadingTransformer";
    /**
     * Shared by every apply call. Most fields are copied into the dialog when apply runs, but
     * cancelListener is read only at the moment a cancel happens.
     */
    public final LoadingConfig config;

    /**
     * Uses a config bound to whichever activity AppContext reports as current when this
     * constructor runs.
     */
    public RxLoadingTransformer() {
        this(new LoadingConfig());
    }

    public RxLoadingTransformer(LoadingConfig config) {
        this.config = config;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Without a live activity there is nowhere to show the dialog, so the stream passes through unchanged.
        Activity factory = config.dialogFactory;
        if (factory == null || factory.isFinishing()) {
            return upstream;
        }
        // A fresh flag per apply, so a cancel in one wrapped stream does not affect another stream
        // built by the same transformer.
        final CancelState cancelState = new CancelState();
        final LoadingDialog loadingDialog = new LoadingDialog();
        // Progress starts at 0, with titleRes as the second argument; titleRes is the value that
        // setMaxProgress stores.
        loadingDialog.setProgressAndMax(0, config.titleRes);
        loadingDialog.setMessageResId(config.messageRes);
        loadingDialog.setProgressVisible(true);
        loadingDialog.setShowPercent(false);
        loadingDialog.setUserCancelable(config.cancelable);
        // The close control's visibility follows cancelableOnTouchOutside, while both user-cancel
        // switches follow cancelable.
        loadingDialog.setCloseVisible(config.cancelableOnTouchOutside);
        loadingDialog.setCancelable(config.cancelable);
        loadingDialog.setOnCancelListener(di -> {
            cancelState.cancelled = true;
            DialogInterface.OnCancelListener onCancelListener = config.cancelListener;
            if (onCancelListener != null) {
                onCancelListener.onCancel(di);
            }
        });
        loadingDialog.setOnDismissListener(config.dismissListener);
        // Showing is posted to the UI thread, so apply may be called from any thread; the dialog
        // appears as soon as apply runs, before any subscription.
        HandlerUtils.runOnUiThread(() -> DialogUtils.showDialog(config.dialogFactory, loadingDialog));
        // doFinally covers complete, error and dispose alike, and dismissal is posted to the UI
        // thread because the stream may end on a background thread.
        return upstream
                .doOnNext(o -> {
                    // Once the user cancelled the dialog, the next item ends the stream with an error.
                    if (cancelState.cancelled) {
                        // This check runs before the progress step, so an item arriving after a
                        // cancel neither updates the dialog nor reaches downstream. A stream that
                        // emits nothing after the cancel is not ended by it.
                        throw new CancelException();
                    }
                })
                .doOnNext(o -> {
                    // Only ProgressEvent items move the bar; any other item passes through with no
                    // effect on the dialog.
                    if (o instanceof ProgressEvent) {
                        loadingDialog.setProgress(((ProgressEvent) o).progress);
                    }
                })
                .doOnError(e -> Log.i(RxLoadingTransformer.TAG, e.toString()))
                .doFinally(() -> HandlerUtils.runOnUiThread(loadingDialog::dismiss));
    }

    /**
     * Error sent downstream when an item arrives after the user cancelled the dialog.
     */
    public static final class CancelException extends Exception {
        public CancelException() {
            super("cancel by user");
        }
    }

    /**
     * Item type the transformer checks for progress. total defaults to 100, and the producer sets
     * progress before emitting, since only progress is read here.
     */
    public static final class ProgressEvent<T> {
        public final T value;
        public final int total;
        public int progress;

        public ProgressEvent(T value) {
            this.value = value;
            this.total = 100;
        }

        public ProgressEvent(T value, int total) {
            this.value = value;
            this.total = total;
        }
    }

    /**
     * Mutable holder so the cancel listener and the doOnNext lambda can share one flag, which an
     * effectively final local could not provide.
     */
    private static final class CancelState {
        public boolean cancelled;
    }

    /**
     * Builder-style settings: each setter returns this so calls chain, e.g. new
     * LoadingConfig(activity).setMessageRes(res).setCancelableOnTouchOutside(false).
     */
    public static final class LoadingConfig {
        public final FragmentActivity dialogFactory;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public int messageRes;
        public int titleRes;
        public boolean cancelable = true;
        public boolean cancelableOnTouchOutside = true;
        public boolean dimming = true;

        public LoadingConfig(FragmentActivity factory) {
            this.dialogFactory = factory;
            this.messageRes = R.string.loading;
        }

        public LoadingConfig() {
            // Resolves the activity at construction time; if there is none, or it is finishing by
            // the time apply runs, no dialog is shown.
            this.dialogFactory = AppContext.getCurrentActivity();
            this.messageRes = R.string.loading;
        }

        public LoadingConfig setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public LoadingConfig setMessageRes(int res) {
            this.messageRes = res;
            return this;
        }

        /**
         * Stores titleRes, which apply passes as the second argument of setProgressAndMax.
         */
        public LoadingConfig setMaxProgress(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public LoadingConfig setDimming(boolean dimming) {
            this.dimming = dimming;
            return this;
        }

        public LoadingConfig setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }
    }
}
