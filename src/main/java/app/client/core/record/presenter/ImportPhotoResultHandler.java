/*
 * Handles a successful result from the import screen. If PublishIntentHelper reports the returned
 * intent as a draft or post, the host panel's activity is finished; any other result is ignored.
 */
package app.client.core.record.presenter;

import android.content.Intent;

import app.publish.intent.PublishIntentHelper;
import app.activity.callback.ActivityResultDispatcher;

public class ImportPhotoResultHandler extends ActivityResultDispatcher {

    public final ImportPhotoPresenter host;

    public ImportPhotoResultHandler(ImportPhotoPresenter host) {
        this.host = host;
    }

    @Override
    public void onResultOk(Intent data) {
        if (PublishIntentHelper.isDraftOrPost(data)) {
            host.activity.finish();
        }
    }
}
