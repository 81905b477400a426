/*
 * Wires the confirm button. A tap sends the crop grid's current rectangle to the callback, closes
 * the sheet through the host activity's back press and reports the confirm click.
 */
package video.edit.crop.ui;

import android.widget.ImageView;

import com.dalrario.kwik.edit.R;
import com.dalrario.widget.CropGridLayout;

import app.presenter.BasePresenter;
import app.edit.duration.placeholder.EditReporter;
import app.edit.timeline.bundle.TrackBundle;
import app.edit.timeline.range.ClipRange;
import app.ui.drawable.DrawableFactory;

public class ConfirmPresenter extends BasePresenter<ClipRange, TrackBundle> {

    private ImageView confirmButton;
    private CropGridLayout cropGrid;

    @Override
    public void onCreate() {
        super.onCreate();
        confirmButton = findViewById(R.id.crop_done);
        cropGrid = findViewById(R.id.crop_grid_layout);
    }

    void confirmCrop() {
        // The callback is null when the Builder got no listener. The crop is then dropped, but the
        // sheet still closes.
        if (getCallerContext().state != null) {
            getCallerContext().state.onCropped(cropGrid.getCropInfo());
        }
        getCallerContext().clip.onBackPressed();
        EditReporter.reportClickCropConfirm();
    }

    @Override
    public void onBind(ClipRange model, TrackBundle state) {
        super.onBind(model, state);
        confirmButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_confirm));
        // Set on every bind, so the latest click listener replaces any earlier one.
        confirmButton.setOnClickListener(i -> confirmCrop());
    }

}
