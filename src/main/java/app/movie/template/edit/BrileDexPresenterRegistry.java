/*
 * Builds the edit page's presenter set. The constructor registers each child presenter against the
 * view id it binds to; id 0 marks a presenter with no view. onDestroy runs the base teardown and
 * then clears the shared context event source.
 */
package app.movie.template.edit;

import com.dalrario.kwik.briledex.R;

/**
 * <p>
 * 编辑页 Presenter
 */
public class BrileDexPresenterRegistry extends EditPresenterBase {

  public BrileDexPresenterRegistry() {
    add(R.id.recycler_view, new ElementListPresenter());
    // 无 view 方式注册
    add(0, new DownloadPresenter());
    add(0, new ActivityResultPresenter());
    add(0, new ExportPresenter());
    add(0, new EssayPreviewPresenter());
    add(0, new EssayEditPresenter());
    add(0, new ProEditPresenter());
    add(0, new BackButtonPresenter());
    add(R.id.switch_music_view, new MusicPresenter());
    add(R.id.essay_edit_view, new EssayEditPresenter2());
    add(R.id.essay_switch_view, new EssaySwitchPresenter());
    add(R.id.preview_view, new SelnoTecFragment());
    add(R.id.preview_layout, new PreviewSizePresenter());
    add(R.id.element_count_view, new PictureCountPresenter());
    add(R.id.play_pause_view, new PlayPausePresenter());
    add(R.id.music_effect_view, new LanvaRoPresenter());
    add(R.id.bottom_operate_layout, new BottomOperatePresenter());
    add(R.id.bottom_layout, new BottomLayoutPresenter());

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cleared only after super.onDestroy has run. ElementListPresenter and MusicPresenter register
    // their subscribers on this source in onEnter.
    context().eventSource.clear();
  }

}
