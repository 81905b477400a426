/*
 * Sets up the image crop grid from the bound MediaItem. The grid starts disabled until the preview
 * enables it. Its aspect range is locked to the media's fixed ratio when that is positive, or else
 * kept between 0.5 and 2.5. Minimum crop size comes from cropX and cropY, and the media's existing
 * crop info is restored.
 */
package app.crop.ui;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.widget.CropGridLayout;

import app.presenter.BasePresenter;
import pick.model.MediaItem;
import app.crop.model.ActivityRef;

public class CropGridPresenter extends BasePresenter<MediaItem, ActivityRef> {

    public CropGridLayout gridLayout;

    @Override
    public void initViews() {
        super.initViews();
        gridLayout = (CropGridLayout) findView(R.id.crop_grid_layout);
    }

    @Override
    public void bindData(MediaItem data, ActivityRef arg) {
        super.bindData(data, arg);

        gridLayout.setEnabledAnimated(false, false);

        float fixedRatio = data.media.mFixedAspectRatio;
        // A ratio of 0 or below means no fixed ratio; for example, 1.0 gives setAspectRange(1, 1),
        // which allows only square crops.
        if (fixedRatio > 0) {
            gridLayout.setAspectRange(fixedRatio, fixedRatio);
        } else {
            gridLayout.setAspectRange(0.5f, 2.5f);
        }

        // The int casts truncate fractional minimums, so 99.9 becomes 99.
        gridLayout.setMinCropWidth((int) data.cropX);
        gridLayout.setMinCropHeight((int) data.cropY);

        gridLayout.setCropInfo(data.media.mCropInfo);
    }

}
