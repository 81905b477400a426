/*
 * Downloads the movie template when its preview files are missing, and shows progress or a retry
 * prompt meanwhile. Bind inflates the download views from a stub before starting the download,
 * because the listener callbacks write to those views. Progress updates the arc bar; a failure
 * shows the retry tips; completion hides both and posts BuildStepCancelled. Unbind cancels any
 * download still running for the template.
 */
package app.movie.template.edit;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.filter.widget.FilterDownloadProgressBar;

import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepCancelled;
import app.mv.export2.MvTemplateDownloader;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import netinfo.NetworkUtils2;

public final class DownloadPresenter extends EditPresenterBase {
  public ViewStub downloadStub;
  public View downloadLayoutView;
  public View downloadingLayout;
  public View tipsLayout;
  public FilterDownloadProgressBar downloadProgressBar;
  /**
   * A single listener instance serves both the first download and every retry for this presenter.
   */
  public MvTemplateDownloader.DownloadListener downloadListener = new DownloadListenerAdapter(this);

  @Override
  public void findViews() {
    super.findViews();
    downloadStub = (ViewStub) findView(R.id.download_layout_stub);
  }

  @Override
  public void unbind() {
    // The project data is null when the presenter was never bound, and in that case there is
    // nothing to cancel.
    if (getProjectData() != null) {
      MvTemplateDownloader.getInstance().cancelDownload(getProjectData().mTemplate);
    }
    super.unbind();
  }

  public final void startDownload() {
    if (isReleased()) {
      return;
    }
    MvTemplateDownloader.getInstance().download(getProjectData().mTemplate, downloadListener);
  }

  public final void inflateDownloadViews() {
    // A ViewStub can inflate only once; this runs once per bind, and only when preview files are
    // missing.
    downloadLayoutView = downloadStub.inflate();
    downloadingLayout = downloadLayoutView.findViewById(R.id.downloading_layout);
    downloadProgressBar = downloadingLayout.findViewById(R.id.downloading_progress);
    downloadProgressBar.setProgressArcBackgroundColor(
        ResourceUtils.getColorValue(R.color.color_ffffff_alpha_24));
    tipsLayout = downloadLayoutView.findViewById(R.id.tips_layout);
    View retryView = tipsLayout.findViewById(R.id.retry_btn);
    retryView.setBackground(
        DrawableFactory.createArcDrawableBasic(R.color.color_177fe2, DensityUtils.dpToPx(4)));
    // Retry starts the same download again with the same listener.
    retryView.setOnClickListener(v -> startDownload());
    ((ImageView) tipsLayout.findViewById(R.id.icon))
        .setImageDrawable(
            DrawableFactory.createTintedDrawable(
                R.drawable.ic_placeholder_wifi_disconnected, R.color.color_ffffff));
    // Offline, the retry tips show at once; bind still calls startDownload right after this.
    if (NetworkUtils2.isConnected()) {
      updateProgress(0, 0);
    } else {
      showRetryTips();
    }
  }

  public void showRetryTips() {
    // Each callback returns early once the presenter is released, so late download events leave
    // the views untouched.
    if (isReleased()) {
      return;
    }
    tipsLayout.setVisibility(View.VISIBLE);
    downloadingLayout.setVisibility(View.GONE);
    downloadProgressBar.setProgress(0);
  }

  public void hideDownloadingViews() {
    if (isReleased()) {
      return;
    }
    tipsLayout.setVisibility(View.GONE);
    downloadingLayout.setVisibility(View.GONE);
    // LyricsRefreshSubscriber listens for this event and refreshes the text-settings button once
    // the template is ready.
    getBuildContext().eventSource.post(new BuildStepCancelled());
  }

  @Override
  public void bind(MvProjectData model, MvBuildContext scene) {
    super.bind(model, scene);
    // With preview files already present, no views are inflated and no download starts.
    if (hasPreviewFiles()) {
      return;
    }
    inflateDownloadViews();
    startDownload();
  }

  public void updateProgress(int progress, int total) {
    if (isReleased()) {
      return;
    }
    tipsLayout.setVisibility(View.GONE);
    downloadingLayout.setVisibility(View.VISIBLE);
    // A total of zero or less counts as unknown and shows an empty bar, which also avoids dividing
    // by zero.
    if (total <= 0) {
      downloadProgressBar.setProgress(0);
    } else {
      // Example: progress 30 of total 120 with a bar max of 100 gives 0.25 * 100 = 25.
      downloadProgressBar.setProgress((int) ((progress * 1f / total) * downloadProgressBar.getMax()));
    }
  }
}
