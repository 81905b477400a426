package app.movie.template.edit;

import com.dalrario.kwik.briledex.R;

/**
 * <p>
 * 编辑页 Presenter
 */
public class BrileDexPresenterRegistry extends EditPresenterBase {

  public BrileDexPresenterRegistry() {
    register(R.id.recycler_view, new ElementListPresenter());
    // 无 view 方式注册
    register(0, new DownloadPresenter());
    register(0, new ActivityResultPresenter());
    register(0, new ExportPresenter());
    register(0, new EssayPreviewPresenter());
    register(0, new EssayEditPresenter());
    register(0, new ProEditPresenter());
    register(0, new BackButtonPresenter());
    register(R.id.switch_music_view, new MusicPresenter());
    register(R.id.essay_edit_view, new EssayEditViewPresenter());
    register(R.id.essay_switch_view, new EssaySwitchPresenter());
    register(R.id.preview_view, new SelnoTecFragment());
    register(R.id.preview_layout, new PreviewSizePresenter());
    register(R.id.element_count_view, new PictureCountPresenter());
    register(R.id.play_pause_view, new PlayPausePresenter());
    register(R.id.music_effect_view, new LanvaRoPresenter());
    register(R.id.bottom_operate_layout, new BottomOperatePresenter());
    register(R.id.bottom_layout, new BottomLayoutPresenter());

  }

  @Override
  public void onDestroy() {
    // Child presenters are destroyed first. Then every eventSource subscriber, including those
    // added in onEnter, is dropped.
    super.onDestroy();
    context().eventSource.clear();
  }

}
