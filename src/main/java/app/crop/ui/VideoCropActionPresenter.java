/*
 * Handles the confirm action of the video crop page. Binding sets up the action bar the same way
 * as the image crop page and sends confirm taps to onConfirm. onConfirm stores the grid's current
 * crop info on the picked media, returns that media to the calling activity as RESULT_OK and
 * finishes it. Unlike the image flow, no cropped path is computed, so the result carries only the
 * crop info.
 */
package app.crop.ui;

import android.content.Intent;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.widget.CropGridLayout;

import app.activity.BaseActivity;
import app.presenter.BasePresenter;
import pick.model.EditProjectItem;
import app.crop.model.ActivityHolder;

public class VideoCropActionPresenter extends BasePresenter<EditProjectItem, ActivityHolder> {

    public CropGridLayout gridLayout;
    public DesignActionBar actionBar;

    @Override
    public void initViews() {
        super.initViews();
        gridLayout = (CropGridLayout) findView(R.id.crop_grid_layout);
        actionBar = (DesignActionBar) findView(R.id.design_actionbar);
    }

    @Override
    public void bindData(EditProjectItem data, ActivityHolder arg) {
        super.bindData(data, arg);

        actionBar.setMode(1)
                .setTitleRes(R.string.crop)
                .setLeftDrawable(R.drawable.ic_titlebar_close)
                .setRightDrawable(R.drawable.ic_titlebar_confirm)
                .setRightClickListener(v -> onConfirm());
    }

    public void onConfirm() {
        BaseActivity activity = getCallerContext().activity;

        // With no activity, or one already finishing, a late tap stores no crop info and sets no
        // result.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent data = new Intent();

        PickedMedia media = getModel().media;
        media.mCropInfo = gridLayout.getCropInfo();

        data.putExtra(Intent.EXTRA_RETURN_RESULT, media);

        activity.setResult(BaseActivity.RESULT_OK, data);
        activity.finish();
    }
}
