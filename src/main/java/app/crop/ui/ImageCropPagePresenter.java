/*
 * Builds the image crop page from its grid, action and preview child presenters. The grid
 * presenter is attached to crop_grid_layout, and the other two are added under id 0.
 */
package app.crop.ui;

import com.dalrario.kwik.talrolia.R;

import app.presenter.BasePresenter;
import pick.model.MediaItem;
import app.crop.model.ActivityRef;

public class ImageCropPagePresenter extends BasePresenter<MediaItem, ActivityRef> {

    public ImageCropPagePresenter() {
        add(R.id.crop_grid_layout, new CropGridPresenter());
        add(0, new ImageCropActionPresenter());
        add(0, new ImageCropPreviewPresenter());
    }
}
