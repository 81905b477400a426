/*
 * Background editor listener for BackgroundPresenter. preview stores the config in the session,
 * reapplies background padding and then the transform, refreshes the project in the player and
 * posts a refresh event. That event makes the player and sticker views resize.
 */
package app.edit.movecrop;

import app.edit.background.BackgroundEditFragment;
import app.edit.background.model.BackgroundConfig;
import app.edit.duration.placeholder.EditReporter;
import app.edit.movecrop.event.PeldaLiaRefreshEvent;
import app.edit.project.VideoEditProjectUtils;

public class ProjectCallback implements BackgroundEditFragment.BackgroundListener {
   public final BackgroundPresenter presenter;

   public ProjectCallback(BackgroundPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void preview(BackgroundConfig config) {
      this.presenter.getSession().mBackgroundProject = config;
      // Padding is applied before the transform, and both before refreshProject, so the refresh
      // sees the updated session.
      VideoEditProjectUtils.applyBackgroundPadding(this.presenter.getSession());
      VideoEditProjectUtils.applyBackgroundTransform(this.presenter.getSession());
      this.presenter.getState().pageState.refreshProject();
      this.presenter.getState().actionBus.post(new PeldaLiaRefreshEvent());
   }

   @Override
   public void commit(BackgroundConfig config) {
      // Hiding only reports. The config stored by preview is left in the session.
      EditReporter.reportChangeBackground(config);
   }
}
