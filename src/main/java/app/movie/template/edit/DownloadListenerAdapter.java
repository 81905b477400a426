package app.movie.template.edit;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;

import app.mv.export2.MvTemplateDownloader;

public class DownloadListenerAdapter implements MvTemplateDownloader.DownloadListener {
  public final DownloadPresenter presenter;

  public DownloadListenerAdapter(DownloadPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onProgress(MVTemplate template, int progress, int total) {
    presenter.updateProgress(progress, total);
  }

  @Override
  public void onFailed(MVTemplate mvTemplate, Throwable exception) {
    presenter.showRetryTips();
  }

  /**
   * MvTemplateDownloader calls onStart once the template is downloaded and unpacked; it hides the
   * download views, which publishes BuildStepCancelled.
   */
  @Override
  public void onStart(MVTemplate template) {
    presenter.hideDownloadingViews();
  }
}
