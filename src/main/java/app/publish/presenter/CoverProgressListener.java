/*
 * Receives CoverFragment's result for CoverPresenter. Both outcomes log the chosen point as clip
 * duration times progress. Only confirm stores the progress in the draft and reloads the cover.
 */
package app.publish.presenter;

import com.kwai.video.editorsdk2.EditorSdk2Utils;

import publish.cover.preview.CoverFragment;
import app.publish.tracking.PublishTracker;

/**
 * Handles covers' progress related events.
 *
 * @see CoverFragment
 */
public class CoverProgressListener implements CoverFragment.CoverCallback
{
  public final CoverPresenter presenter;

  public CoverProgressListener(CoverPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onCancel(float progress)
  {
    final double duration = EditorSdk2Utils.getComputedDuration(
        presenter.getModel().mEditorSdkProject);
    PublishTracker.trackCoverCancel(duration * progress);
  }

  @Override
  public void onConfirm(float progress)
  {
    final double duration = EditorSdk2Utils.getComputedDuration(
        presenter.getModel().mEditorSdkProject);
    PublishTracker.trackCoverConfirm(duration * progress);

    presenter.getModel().mCoverProgress = progress;
    // The changed flag must be set before loadCover, which reads it to skip the blur and hide the
    // prompt.
    presenter.getModel().mCoverProgressChanged = true;
    // refresh current presenter's cover
    presenter.loadCover();
  }
}
