/*
 * Handles the publish screen's result for ExportPresenter. On OK, if PublishIntentHelper says the
 * returned intent is a post, the intent becomes this activity's own result with code -1
 * (RESULT_OK) and the activity finishes. Any other OK result, or a failure, leaves the activity
 * open.
 */
package app.movie.template.edit;

import android.content.Intent;

import app.activity.BaseActivity;
import app.activity.callback.ActivityResultDispatcher;
import app.publish.intent.PublishIntentHelper;

public class PublishResultCallback extends ActivityResultDispatcher {
    public final BaseActivity activity;
    public final ExportPresenter presenter;

    public PublishResultCallback(ExportPresenter presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onResultFailed(Intent data) {
        // A failed result only runs the base handling; the edit screen stays as it is.
        super.onResultFailed(data);
    }

    @Override
    public void onResultOk(Intent data) {
        if (PublishIntentHelper.isPost(data)) {
            this.activity.setResult(-1, data);
            this.activity.finish();
        }
    }
}
