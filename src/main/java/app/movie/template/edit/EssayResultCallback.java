/*
 * Handles the OK result from the essay editor. It stores the returned essay items only when they
 * differ from the current ones, marks the essay as edited, and posts BuildStepDone.
 */
package app.movie.template.edit;

import android.content.Intent;

import app.activity.callback.ActivityResultDispatcher;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepDone;

import java.util.ArrayList;
import java.util.Objects;

public class EssayResultCallback extends ActivityResultDispatcher {
  public final EssayEditPresenter2 presenter;

  public EssayResultCallback(EssayEditPresenter2 presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onResultOk(Intent data) {
    if (presenter.isReleased()) {
      return;
    }
    // The edited items come back as a parcelable list under EXTRA_RETURN_RESULT.
    ArrayList edited =
        data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
    // Objects.equals handles null on either side; when the list is unchanged, nothing is stored
    // and no event is posted.
    if (!Objects.equals(edited, ((MvProjectData) presenter.getModel()).mEssayItems)) {
      ((MvProjectData) presenter.getModel()).mIsEssayEdited = true;
      ((MvProjectData) presenter.getModel()).mEssayItems = edited;
      ((MvBuildContext) presenter.getCallerContext()).eventSource.post(new BuildStepDone());
    }
  }
}
