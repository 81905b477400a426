/*
 * On an OK result that PublishIntentHelper marks as a post, passes the data on as RESULT_OK and
 * finishes the editor activity. Other OK results leave it open, and failures go to the base
 * handler.
 */
package app.edit.movecrop;

import android.app.Activity;
import android.content.Intent;

import app.publish.intent.PublishIntentHelper;
import app.activity.callback.ActivityResultDispatcher;

/** Handles the result of the publish activity. */
public class PublishResultListener extends ActivityResultDispatcher {
  public final ExportPresenter presenter;

  public PublishResultListener(ExportPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onResultFailed(Intent data) {
    super.onResultFailed(data);
  }

  @Override
  public void onResultOk(Intent data) {
    if (PublishIntentHelper.isPost(data)) {
      presenter.activity.setResult(Activity.RESULT_OK, data);
      presenter.activity.finish();
    }
  }
}
