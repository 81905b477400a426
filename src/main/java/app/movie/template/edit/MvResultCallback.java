/*
 * Handles the result of a launched activity. An OK result whose intent is a post is passed on as
 * this activity's OK result, and the activity finishes. Other OK results are ignored, and failures
 * go to the base handler.
 */
package app.movie.template.edit;

import android.app.Activity;
import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;
import app.activity.BaseActivity;
import app.publish.intent.PublishIntentHelper;

public class MvResultCallback extends ActivityResultDispatcher {

    public final ProEditPresenter presenter;
    public final BaseActivity activity;

    public MvResultCallback(ProEditPresenter presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onResultFailed(Intent data) {
        super.onResultFailed(data);
    }

    @Override
    public void onResultOk(Intent data) {
        if (PublishIntentHelper.isPost(data)) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}
