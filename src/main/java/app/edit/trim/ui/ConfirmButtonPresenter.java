/*
 * Wires the confirm button of the trim sheet: a tap accepts the current clip only if it lasts at
 * least one second, passes it to the listener, then leaves through the activity's back press.
 */
package app.edit.trim.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.util.ToastUtil;

import app.ui.drawable.DrawableFactory;
import app.edit.duration.placeholder.EditReporter;
import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.clip.trim.ClipBasePresenter;
import app.edit.trim.TrimFragment;

public final class ConfirmButtonPresenter extends ClipBasePresenter {
    public final TrimFragment.OnTrimListener listener;
    public ImageView confirmButton;

    public ConfirmButtonPresenter(TrimFragment.OnTrimListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        confirmButton = (ImageView) findViewById(R.id.right_btn);
    }

    /**
     * The click is reported before the length check, so rejected taps are reported too.
     */
    public void confirmClip() {
        EditReporter.reportClickTrimConfirm();
        EditSessionState sessionState = getModel();
        // Clips shorter than one second are rejected
        if (sessionState.clipResult.getDuration() < 1000) {
            ToastUtil.normal(R.string.fail_to_clip_video);
            return;
        }
        // The listener may be null; when present it is notified before onBackPressed runs.
        if (listener != null) {
            listener.onTrimmed(sessionState.clipResult);
        }
        getCallerContext().activity.onBackPressed();
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);

        // The drawable and the click handler are set on every bind, replacing any earlier handler.
        Drawable confirmDrawable = DrawableFactory.createProgressRingDrawableBasic(
                R.drawable.ic_edit_confirm);
        confirmButton.setImageDrawable(confirmDrawable);

        confirmButton.setOnClickListener(view -> confirmClip());
    }
}
