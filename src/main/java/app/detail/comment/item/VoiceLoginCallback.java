/*
 * On a successful login result, retries the follow action of the FollowButtonPresenter that opened
 * the login screen.
 */
package app.detail.comment.item;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class VoiceLoginCallback extends ActivityResultDispatcher {
    public final FollowButtonPresenter presenter;

    public VoiceLoginCallback(FollowButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        FollowButtonPresenter.handleFollowClick(presenter);
    }
}
