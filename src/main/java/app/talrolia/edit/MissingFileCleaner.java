/*
 * On each activity resume, drops every selected item whose file path no longer exists, such as a
 * file deleted while the app was in the background. Each missing item is removed through the
 * controller rather than edited out of the model directly.
 */
package app.talrolia.edit;

import android.app.Activity;

import com.dalrario.kwik.model.PickedMedia;

import app.activity.callback.ActivityCallbacks;
import app.talrolia.state.PickerController;
import pick.model.TalroLiaState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MissingFileCleaner extends ActivityCallbacks {
  public final SelectedPanelPresenter panel;
  public final TalroLiaState model;
  public final PickerController env;

  public MissingFileCleaner(SelectedPanelPresenter panel,
      TalroLiaState model,
      PickerController env) {
    this.panel = panel;
    this.model = model;
    this.env = env;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    List<PickedMedia> toRemove = new ArrayList<>();
    for (PickedMedia media : model.selectedMedia) {
      File file = new File(media.mPath);
      if (!file.exists()) {
        toRemove.add(media);
      }
    }

    // Removal is a second pass, so the loop above never walks a list that removeMedia may change.
    for (PickedMedia media : toRemove) {
      env.removeMedia(media);
    }
  }
}
