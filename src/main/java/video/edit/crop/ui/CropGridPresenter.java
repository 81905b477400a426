/*
 * Configures the crop grid on each bind: the target view size, the density, the aspect range, a
 * 240 minimum crop size and the starting rectangle. Through the fragment's show and hide
 * listeners, it enables the grid only after the sheet has been shown.
 */
package video.edit.crop.ui;

import android.view.View;

import com.dalrario.kwik.edit.R;
import com.dalrario.widget.CropGridLayout;

import app.presenter.BasePresenter;
import app.edit.timeline.bundle.TrackBundle;
import app.edit.timeline.range.ClipRange;
import app.util.HandlerUtils;
import app.util.ViewUtils;

public class CropGridPresenter extends BasePresenter<ClipRange, TrackBundle> {

    private CropGridLayout cropGrid;
    private View cropTarget;

    @Override
    public void onCreate() {
        super.onCreate();
        cropGrid = findViewById(R.id.crop_grid_layout);
        cropTarget = findViewById(R.id.crop_target);
    }

    @Override
    public void onBind(ClipRange model, TrackBundle state) {
        super.onBind(model, state);
        // Disabled on every bind. It is enabled 300 ms after the sheet shows, and a hide cancels
        // that pending enable so a quickly closed sheet never turns the grid on.
        cropGrid.setEnabledAnimated(false, false);
        // The listeners are added on the first bind only, so rebinding does not stack them.
        if (!isBound()) {
            Runnable gridEnabler = () -> cropGrid.setEnabledAnimated(true, true);
            getCallerContext().fragment.addShowListener(i -> HandlerUtils.postDelayed(gridEnabler, 300L));
            getCallerContext().fragment.addHideListener(i -> {
                HandlerUtils.removeCallbacks(gridEnabler);
                cropGrid.setEnabledAnimated(false, false);
            });
        }

        ViewUtils.setSize(cropTarget, model.rowIndex, model.columnIndex);
        cropGrid.setTargetDensity(model.density);

        // A positive speed locks the range to one exact ratio, for example 1.0 for 1.0 to 1.0.
        // Otherwise the user may choose any ratio from 0.5 to 2.5.
        if (model.speed > 0) {
            cropGrid.setAspectRange(model.speed, model.speed);
        } else {
            cropGrid.setAspectRange(0.5F, 2.5F);
        }

        cropGrid.setMinCropWidth(240);
        cropGrid.setMinCropHeight(240);

        cropGrid.setCropInfo(model.bounds);
    }
}
