/*
 * Binds the switch camera button, where a tap stops any active recording and switches to the other
 * camera. It registers a progress callback that hides the button during a step and shows it on a
 * frame. It also adds a completion callback that saves the active camera and updates the button,
 * and an event bus handler for visibility events.
 */
package app.client.core.record.presenter;

import android.widget.ImageView;

import com.dalrario.kwik.record.R;

import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import camera.stats.CameraReporter;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;

public final class SwitchCameraController extends RecordPanelBase {
    public ImageView switchCameraView;

    @Override
    public void bindViews() {
        super.bindViews();
        this.switchCameraView = (ImageView) findView(R.id.switch_camera_view);
    }

    @Override
    public void onBind(Draft2 draftToBind, RecordContext recordContext) {
        super.onBind(draftToBind, recordContext);
        this.recordDelegate.addListener(new SwitchViewCallback(this, this));
        this.recordDelegate.addListener(new CameraSwitchCallback(this, this));
        this.eventBus.register(new SwitchVisibilityHandler(this));
        this.switchCameraView.setImageDrawable(DrawableFactory.createDualLayerFromRes(R.drawable.ic_shoot_reverse_rear_shadow, R.drawable.ic_shoot_reverse_front_shadow, true, false));
        this.switchCameraView.setOnClickListener(view -> {
            // An active recording is stopped first, and the switch then goes ahead either way.
            if (this.recordDelegate.isRecordingActive()) {
                this.recordDelegate.stopRecording();
            }
            boolean toFront = !this.recordDelegate.isFrontCamera();
            this.recordDelegate.switchCamera(toFront);
            // Reports 1 for a switch to the front camera and 2 for a switch to the rear.
            CameraReporter.reportCameraSwitch(toFront ? 1 : 2);
        });
        TouchFeedback.setPressScale(this.switchCameraView);
    }
}
