/*
 * Binds the countdown toggle button. On bind it subscribes to the event bus and the record
 * delegate, resets the countdown preference, and wires the button so each tap flips its selected
 * state and writes it back to RecordPrefs. ShootController reads that preference before starting a
 * tap recording.
 */
package app.client.core.record.presenter;

import android.widget.ImageView;

import com.dalrario.kwik.record.R;

import app.bridge.RecordPrefs;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import camera.stats.CameraReporter;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;

public final class CountdownPanel extends RecordPanelBase {
    public ImageView countdownView;

    @Override
    public void bindViews() {
        super.bindViews();
        this.countdownView = (ImageView) findView(R.id.countdown_view);
    }

    @Override
    public void onBind(Draft2 draftToBind, RecordContext recordContext) {
        super.onBind(draftToBind, recordContext);
        this.eventBus.register(new CountdownEventSubscriber(this));
        this.recordDelegate.addListener(new CountdownListener(this, this));
        // The preference is reset on every bind, so the next line always reads false and the
        // button starts unselected.
        RecordPrefs.setOpenCountdown(false);
        this.countdownView.setImageDrawable(DrawableFactory.createDualLayerFromRes(R.drawable.ic_shoot_countdown_off_shadow, R.drawable.ic_shoot_countdown_on_shadow, false, false));
        this.countdownView.setSelected(RecordPrefs.getOpenCountdown());
        this.countdownView.setOnClickListener(view -> {
            view.setSelected(!view.isSelected());
            RecordPrefs.setOpenCountdown(view.isSelected());
            // Reports 1 when the countdown is turned on and 2 when it is turned off.
            CameraReporter.reportCountdown(view.isSelected() ? 1 : 2);
        });
        TouchFeedback.setPressScale(this.countdownView);
    }
}
