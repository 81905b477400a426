/*
 * Root presenter for the crop screen. Its constructor registers the four child presenters under
 * ids from the crop layout, and CropFragment creates, binds and destroys only this root.
 */
package video.edit.crop.ui;

import com.dalrario.kwik.edit.R;

import app.presenter.BasePresenter;
import app.edit.timeline.bundle.TrackBundle;
import app.edit.timeline.range.ClipRange;

public class CropPresenters extends BasePresenter<ClipRange, TrackBundle> {

    public CropPresenters() {
        add(0, new ConfirmPresenter());
        add(R.id.bottom_bar_layout, new PlayControlPresenter());
        add(R.id.back, new TopBarPresenter());
        add(R.id.crop_grid_layout, new CropGridPresenter());
    }

}
