/*
 * One-shot player listener: when the preview player loads data, it has the FilterPresenter apply
 * its editor filter. It then removes itself, so later loads do not repeat this.
 */
package app.edit.movecrop;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;

/**
 * 编辑器加载完毕的监听器，应用滤镜。
 */
public class FilterLoadedListener extends PlayerController.PlayerEventAdapter {

  public final FilterPresenter presenter;

  public FilterLoadedListener(FilterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onLoadedData(PreviewPlayer player) {
    FilterPresenter.refreshEditor(presenter);
    presenter.playerController.removeListener(this);
  }
}
