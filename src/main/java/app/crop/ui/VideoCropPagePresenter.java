/*
 * Builds the video crop page from its bottom bar, crop grid, player and action child presenters.
 * The first two attach to their layout ids, and the other two are added under id 0.
 */
package app.crop.ui;

import com.dalrario.kwik.talrolia.R;

import app.presenter.BasePresenter;
import pick.model.EditProjectItem;
import app.crop.model.ActivityHolder;

public class VideoCropPagePresenter extends BasePresenter<EditProjectItem, ActivityHolder> {

    public VideoCropPagePresenter() {
        add(R.id.bottom_bar_layout, new BottomBarPresenter());
        add(R.id.crop_grid_layout, new CropGridVideoPresenter());
        add(0, new VideoCropPresenter());
        add(0, new VideoCropActionPresenter());
    }
}
