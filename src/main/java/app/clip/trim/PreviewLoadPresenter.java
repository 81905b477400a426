/*
 * Starts preview playback once the edit session is bound, with looping and AV sync turned off, and
 * releases the controller on destroy. startTime is read by FirstFrameListener to time the first
 * rendered frame, and PlayerFragmentCallback ties playback to the fragment lifecycle.
 */
package app.clip.trim;

import android.os.SystemClock;

import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;

public final class PreviewLoadPresenter extends ClipBasePresenter {

    public long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.release();
        }
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);
        playerController.setLoopEnabled(false);
        playerController.setAvSyncEnabled(false);
        playerController.play();
        playerController.addListener(new FirstFrameListener(this));
        addFragmentCallback(new PlayerFragmentCallback(this));
    }
}
