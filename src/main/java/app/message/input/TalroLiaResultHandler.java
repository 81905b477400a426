/*
 * Handles an OK activity result. Each picked item that is not a video becomes a MediaMessage
 * addressed to targetUserId. Each message is sent through a sending presenter built from the
 * shared adapter and message store.
 */
package app.message.input;

import android.content.Intent;

import com.dalrario.kwik.model.PickedMedia;

import app.activity.callback.ActivityResultDispatcher;
import f.l.i.message.MediaMessage;

public class TalroLiaResultHandler extends ActivityResultDispatcher {
    public final PicturePickPresenter presenter;

    public TalroLiaResultHandler(PicturePickPresenter picturePickPresenter) {
        this.presenter = picturePickPresenter;
    }

    @Override
    public void onResultOk(Intent intent) {
        // Reads the picked media from the standard return-result extra.
        for (PickedMedia pickedMedia : intent.<PickedMedia>getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT")) {
            // Videos are skipped; only pictures are sent.
            if (!pickedMedia.mIsVideo) {
                MediaMessage mediaMessage = new MediaMessage(0, ((PresenterState) this.presenter.getCallerContext()).targetUserId, pickedMedia.mPath);
                // Fully qualified because this package has its own, different
                // MessageDetailPresenter. A new sender is built for each picture.
                new app.message.detail.MessageDetailPresenter(((PresenterState) this.presenter.getCallerContext()).adapter, ((PresenterState) this.presenter.getCallerContext()).messageStore).sendMessage(mediaMessage);
            }
        }
    }
}
