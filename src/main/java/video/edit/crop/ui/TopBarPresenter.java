/*
 * Wires the close button. A tap leaves through the host activity's back press and reports a cancel
 * click. Unlike confirm, it never calls the crop callback, so changes made on the grid are
 * dropped.
 */
package video.edit.crop.ui;

import android.widget.ImageView;

import com.dalrario.kwik.edit.R;

import app.presenter.BasePresenter;
import app.edit.duration.placeholder.EditReporter;
import app.edit.timeline.bundle.TrackBundle;
import app.edit.timeline.range.ClipRange;
import app.ui.drawable.DrawableFactory;

public class TopBarPresenter extends BasePresenter<ClipRange, TrackBundle> {

    private ImageView backButton;

    @Override
    public void onCreate() {
        super.onCreate();
        backButton = findViewById(R.id.back);
    }

    @Override
    public void onBind(ClipRange model, TrackBundle state) {
        super.onBind(model, state);
        backButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_close));
        // Set on every bind, so the latest click listener replaces any earlier one.
        backButton.setOnClickListener(i -> {
            state.clip.onBackPressed();
            EditReporter.reportClickCropCancel();
        });
    }
}
