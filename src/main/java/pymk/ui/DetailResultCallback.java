/*
 * Result dispatcher that RepresentativeWorksPresenter.openDetail passes when it launches the
 * detail screen; it keeps that presenter, and onResultOk ignores the returned intent.
 */
package pymk.ui;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class DetailResultCallback extends ActivityResultDispatcher {

    public final RepresentativeWorksPresenter presenter;

    public DetailResultCallback(RepresentativeWorksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
    }
}
