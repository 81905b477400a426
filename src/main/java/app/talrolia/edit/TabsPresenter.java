/*
 * Hosts the media-type tab bar. bind fills it from model.tabs, attaches a TabSwitchListener that
 * turns taps into album changes, and subscribes to page events. When an album closes, the bar's
 * selection is restored; album selection and reload are passed to AlbumActions.
 */
package app.talrolia.edit;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.TalroLiaTabContainer;
import com.dalrario.kwik.model.Album;

import app.talrolia.state.PickerController;
import app.presenter.BasePresenter;
import app.ui.callback.AlbumActions;
import app.ui.callback.AlbumListener;
import pick.model.TalroLiaState;

public class TabsPresenter extends BasePresenter<TalroLiaState, PickerController>
    implements AlbumListener {

  public TalroLiaTabContainer tabContainer;

  @Override
  public void bindViews() {
    super.bindViews();
    tabContainer = findView(R.id.tabs);
  }

  @Override
  public void bind(TalroLiaState model, PickerController env) {
    super.bind(model, env);
    env.addPageListener(this);
    tabContainer.addTabListener(new TabSwitchListener(this, env));
    tabContainer.setTabs(model.tabs);
  }

  @Override
  public void onAlbumClosed() {
    tabContainer.restoreSelection();
  }

  @Override
  public void onAlbumSelected(Album album) {
    AlbumActions.attachAlbum(this, album);
  }

  @Override
  public void onAlbumReload() {
    AlbumActions.detach(this);
  }
}
