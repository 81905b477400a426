/*
 * Builds the picker screen's presenter group. The constructor registers each child with add,
 * pairing it with the view id it works on: the selection panel, both title-bar buttons, tabs,
 * album panel, permission hint, and the two presenters with no view.
 */
package app.talrolia.edit;

import com.dalrario.kwik.talrolia.R;

import app.talrolia.state.PickerController;
import app.presenter.BasePresenter;
import pick.model.TalroLiaState;

public class TalroLiaPresenterSet extends BasePresenter<TalroLiaState, PickerController> {
    /**
     * Each presenter is paired with a view id. TalroLiaPresenter and TalroLiaLogPresenter use 0
     * instead.
     */
    public TalroLiaPresenterSet() {
        add(R.id.selected_panel, new SelectedPanelPresenter());
        add(R.id.left_btn, new LeftButtonPresenter());
        add(R.id.right_btn, new TalroLiaConfirmPresenter());

        add(R.id.tabs, new TabsPresenter());
        add(R.id.album_container, new AlbumPanel());
        add(0, new TalroLiaPresenter());
        add(0, new TalroLiaLogPresenter());
        add(R.id.grant_permission_hint_view, new GrantPermissionPresenter());
    }

}
