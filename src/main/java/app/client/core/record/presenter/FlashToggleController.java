/*
 * Binds the flash button, where each tap toggles the camera between torch and off and mirrors that
 * in the button's selected state. It also registers a fragment callback that turns the torch off
 * on pause and a completion callback that enables the button only when flash is supported. It adds
 * a progress callback that hides the button during a step and shows it on a frame, and an event
 * bus handler that follows visibility events.
 */
package app.client.core.record.presenter;

import android.widget.ImageView;

import com.dalrario.kwik.record.R;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import camera.stats.CameraReporter;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;

public final class FlashToggleController extends RecordPanelBase {
    public ImageView flashView;

    @Override
    public void bindViews() {
        super.bindViews();
        this.flashView = (ImageView) findView(R.id.flash_view);
    }

    @Override
    public void onBind(Draft2 draftToBind, RecordContext recordContext) {
        super.onBind(draftToBind, recordContext);
        this.flashView.setImageDrawable(DrawableFactory.createDualLayerFromRes(R.drawable.ic_shoot_flashlight_off_shadow, R.drawable.ic_shoot_flashlight_on_shadow, true, false));
        this.flashView.setOnClickListener(view -> {
            // Any mode other than torch counts as off, so a tap from it turns the torch on. The
            // report sends 1 for on and 2 for off.
            boolean turnOn = this.recordDelegate.getFlashMode() != FlashController.FlashMode.FLASH_MODE_TORCH;
            this.recordDelegate.setFlashMode(turnOn ? FlashController.FlashMode.FLASH_MODE_TORCH
                    : FlashController.FlashMode.FLASH_MODE_OFF);
            view.setSelected(turnOn);
            CameraReporter.reportFlashlight(turnOn ? 1 : 2);
        });
        TouchFeedback.setPressScale(this.flashView);
        addFragmentCallback(new FlashFragmentCallback(this));
        this.recordDelegate.addListener(new FlashAvailabilityCallback(this, this));
        this.recordDelegate.addListener(new ViewVisibilityCallback(this, this));
        this.eventBus.register(new FlashVisibilityHandler(this));
    }
}
