/*
 * Re-requests the download permission on DownloadPresenter each time the dispatcher reports an OK
 * activity result.
 */
package app.detail.presenter;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;

public class IntentResultListener extends ActivityResultDispatcher {

    public final DownloadPresenter presenter;

    public IntentResultListener(DownloadPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResultOk(Intent data) {
        presenter.requestDownloadPermission();
    }
}
