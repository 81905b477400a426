/*
 * Continues an add-tag click after login by opening tag search, for any OK login result.
 */
package app.publish.presenter;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class TagButtonLoginCallback extends ActivityResultDispatcher {
    public final HashTagPresenter presenter;

    public TagButtonLoginCallback(HashTagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        // Unlike TagSearchLoginCallback, login state is not checked again here.
        presenter.launchTagSearch();
    }
}
