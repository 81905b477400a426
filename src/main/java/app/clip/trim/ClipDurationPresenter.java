/*
 * Shows the length of the selected clip in seconds. The text is rebuilt on bind, on every
 * EditSignal posted to the default EventBus, and from a player listener. The subscription runs
 * from onCreate to onDestroy, so signals posted outside that span are not received.
 */
package app.clip.trim;

import android.widget.TextView;

import com.dalrario.kwik.edit.R;

import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.edit.signal.EditSignal;
import app.common.ResourceUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ClipDurationPresenter extends ClipBasePresenter {

    public TextView durationText;

    @Override
    public void onCreate() {
        super.onCreate();
        durationText = getView().findViewById(R.id.video_choose_duration);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts the clip duration from milliseconds to seconds with one decimal, e.g. 12340 ms
     * gives "12.3"; Locale.US keeps the dot separator whatever the device locale.
     */
    public final void updateDurationText() {
        EditSessionState sessionState = getModel();
        double duration = sessionState.clipResult.getDuration() / 1000.0F;
        String durationText = ResourceUtils.getFormattedString(R.string.clip_video_xx_length,
                String.format(Locale.US, "%.1f", duration));
        this.durationText.setText(durationText);
    }

    /**
     * MAIN thread mode keeps the TextView update on the UI thread even when the signal is posted
     * from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditSignal signal) {
        updateDurationText();
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);
        updateDurationText();
        playerController.addListener(new DurationRefreshListener(this));
    }
}
