/*
 * When the login screen returns an OK result, calls onToggleClicked on the stored
 * PymkTogglePresenter, resuming the toggle the viewer tapped before logging in.
 */
package app.profile.guest.presenter;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class PymkLoginCallback extends ActivityResultDispatcher {

    public final PymkTogglePresenter presenter;

    public PymkLoginCallback(PymkTogglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        PymkTogglePresenter.togglePanelFromLogin(presenter);
    }
}
