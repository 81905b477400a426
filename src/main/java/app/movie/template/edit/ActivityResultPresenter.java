/*
 * Lets the edit screen save its project as a draft when a publish screen returns a draft result.
 * During bind, an activity-result listener is registered. On a matching result it saves the draft
 * in the background and then closes the host activity, passing the same result intent back.
 */
package app.movie.template.edit;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.network2.SchedulerPools;
import app.activity.pagestats.ErrorReporter;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.mv.export2.MvProjectStore;
import app.publish.intent.PublishIntentHelper;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

public class ActivityResultPresenter extends EditPresenterBase {
  @Override
  public void bind(MvProjectData model, MvBuildContext host) {
    super.bind(model, host);
    // The listener reads the project data when the result arrives, not when it is registered, so
    // it sees the current project.
    host.activity.addActivityResultListener(((requestCode, resultCode, data) -> {
      MvProjectData projectData = getProjectData();
      // Only request codes 35 and 52 are handled, and only when the result is RESULT_OK and
      // PublishIntentHelper marks the intent as a draft; any other result is ignored.
      if ((requestCode == 35 || requestCode == 52) &&
          resultCode == Activity.RESULT_OK && PublishIntentHelper.isDraft(data)) {
        saveDraft(projectData, PublishIntentHelper.getText(data));
        // The save runs on a background scheduler, so the activity can finish before the project
        // has been written.
        if (!isReleased()) {
          getBuildContext().activity.setResult(Activity.RESULT_OK, data);
          getBuildContext().activity.finish();
        }
      }
    }));
  }

  /**
   * The returned Disposable is dropped, so the save cannot be cancelled and keeps running after
   * the presenter is released.
   */
  @SuppressLint("CheckResult")
  public void saveDraft(MvProjectData model, String draftId) {
    Observable.fromCallable(() -> {
      // The draft id is set on the model inside the background callable, just before the project
      // is saved under that same id.
      model.mDraftId = draftId;
      MvProjectStore.saveProject(model, draftId);
      return Boolean.TRUE;
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(Functions.emptyConsumer(), ErrorReporter::reportError);
  }
}
