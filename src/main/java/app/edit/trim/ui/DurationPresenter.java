/*
 * Shows the selected clip length in seconds and keeps it current: the text is redrawn on bind, on
 * every EditSignal posted to the default EventBus, and when its player listener sees playback end
 * or reach the clip end.
 */
package app.edit.trim.ui;

import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.util.DoubleTimeUnit;

import app.common.ResourceUtils;
import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.edit.signal.EditSignal;
import app.clip.trim.ClipBasePresenter;
import app.editor.media.player.PlayerController;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DurationPresenter extends ClipBasePresenter {
    public TextView durationView;
    public PlayerController.PlayerEventAdapter playerListener = new ClipLimitPlayerListener(this);

    // Gives the player listener access to the presenter's model
    public static Object modelOf(DurationPresenter presenter) {
        return presenter.getModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        durationView = (TextView) getView().findViewById(R.id.video_choose_duration);
        // Paired with the unregister in onDestroy; without that pairing this presenter would stay
        // subscribed after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        playerController.removeListener(playerListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(EditSessionState editSessionState, EditHolder editHolder) {
        super.onBind(editSessionState, editHolder);

        updateDurationText();
        playerController.addListener(playerListener);
    }

    public void updateDurationText() {
        // Formatted with one decimal under Locale.US, so a dot separator is used on every device;
        // e.g. 12345 ms shows as 12.3.
        double duration = DoubleTimeUnit.MILLISECONDS
                .toSeconds(getModel().clipResult.getDuration());
        durationView.setText(ResourceUtils.getFormattedString(R.string.clip_video_xx_length,
                String.format(Locale.US, "%.1f", duration)));
    }

    /**
     * Runs on the main thread because it touches the TextView; any EditSignal triggers a refresh,
     * whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditSignal signal) {
        updateDurationText();
    }
}
