/*
 * Base for small volume dialogs that close themselves: it reads the music-stream volume as a
 * percentage, passes it to the subclass's updateProgress, and dismisses the dialog 3 seconds after
 * the latest change. show, setVolume and refreshVolume all restart one shared Runnable on a
 * handler, and onDismiss removes it.
 */
package app.design.dialog.volume;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.common.util.AudioUtils;
import app.util.HandlerUtils;

public abstract class VolumeDialogBase extends DialogFragment {
    private static final int DISMISS_TIME = 3000;

    /**
     * Kept in one field so removeCallbacks finds the same instance that was posted;
     * dismissAllowingStateLoss still closes the dialog after the host's state was saved.
     */
    public Runnable dismissRunnable = this::dismissAllowingStateLoss;


    /**
     * Each call drops any pending dismissal and schedules a new one, so repeated volume changes
     * keep the dialog open until 3000 ms pass with no change.
     */
    public final void restartDismissTimer() {
        HandlerUtils.removeCallbacks(dismissRunnable);
        HandlerUtils.postDelayed(dismissRunnable, DISMISS_TIME);
    }


    public final void refreshVolume() {
        // The ratio is scaled and truncated, so 0.456 becomes 45.
        int volume = (int) (AudioUtils.getVolumeRatio(AudioManager.STREAM_MUSIC) * 100);
        updateProgress(volume);
        restartDismissTimer();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // showNow runs the transaction at once, so the subclass views exist when refreshVolume
        // calls updateProgress right after.
        showNow(manager, tag);
        refreshVolume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(android.R.string.httpErrorUnsupportedScheme);
        }
    }

    public void setVolume(int volume) {
        AudioUtils.setVolume(AudioManager.STREAM_MUSIC, volume);
        refreshVolume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels the pending timer so the Runnable does not run against a dialog that is already
        // gone.
        HandlerUtils.removeCallbacks(dismissRunnable);
        super.onDismiss(dialog);
    }

    public abstract void updateProgress(int progress);
}
