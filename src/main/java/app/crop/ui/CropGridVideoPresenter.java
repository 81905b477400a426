/*
 * Sets up the video crop grid from the bound EditProjectItem, using the same rules as the image
 * grid. The grid starts disabled until VideoCropPresenter.showPlayer enables it. A positive fixed
 * aspect ratio locks the range, and any other value allows 0.5 to 2.5. cropX and cropY become the
 * truncated minimum crop size, and the media's saved crop info is restored.
 */
package app.crop.ui;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.widget.CropGridLayout;

import app.presenter.BasePresenter;
import pick.model.EditProjectItem;
import app.crop.model.ActivityHolder;

public class CropGridVideoPresenter extends BasePresenter<EditProjectItem, ActivityHolder> {

    public CropGridLayout gridLayout;

    @Override
    public void initViews() {
        super.initViews();
        gridLayout = (CropGridLayout) findView(R.id.crop_grid_layout);
    }

    @Override
    public void bindData(EditProjectItem data, ActivityHolder arg) {
        super.bindData(data, arg);

        gridLayout.setEnabledAnimated(false, false);

        float fixedRatio = data.media.mFixedAspectRatio;
        if (fixedRatio > 0) {
            gridLayout.setAspectRange(fixedRatio, fixedRatio);
        } else {
            gridLayout.setAspectRange(0.5f, 2.5f);
        }

        gridLayout.setMinCropWidth((int) data.cropX);
        gridLayout.setMinCropHeight((int) data.cropY);

        gridLayout.setCropInfo(data.media.mCropInfo);
    }

}
