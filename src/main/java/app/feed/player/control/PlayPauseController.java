/*
 * Drives the play/pause button and pauses or resumes playback for outside events. A click toggles
 * the player and logs it, and PlayerLifecycleListener swaps the icon on pause and start. The class
 * also subscribes on the default EventBus, not the caller's bus, for CountHolder and IndexHolder
 * events. It pauses on count 0 or index 0 and resumes later only if its own flag for that event
 * type is set. The first manual pause outside fullscreen may show a one-time dialog that leads to
 * the settings screen.
 */
package app.feed.player.control;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bridge.AppPreferences;
import app.bridge.PlayPrefs;
import app.common.ResourceUtils;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.data.model.CountHolder;
import app.data.model.IndexHolder;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.ui.dialog.DesignAlertDialog;
import app.torlato.Player;
import app.util.DensityUtils;
import app.util.DialogUtils;

public class PlayPauseController extends AutoPlayPresenter {
    /**
     * 56 dp in pixels; onBindPlayer passes half of it as the radius of the round background.
     */
    public static final int buttonSize = DensityUtils.dpToPx(56.0F);

    public ImageView playPauseIcon;
    public Drawable pauseDrawable, playDrawable;
    /**
     * Each flag records that this presenter paused the player for one event type. A resume event
     * of that type then restarts only playback paused by this presenter, so these events never
     * undo a user pause.
     */
    public boolean pausedByEvent, pausedByFocus;

    @Override
    public void bindViews() {
        super.bindViews();
        playPauseIcon = findView(R.id.iv_control_play_pause);
        pauseDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_download_pause);
        playDrawable = DrawableFactory.createProgressRingDrawableBasic(R.drawable.profile_card_ic_play);

        // Uses the app-wide default bus, so it receives CountHolder and IndexHolder events from
        // any poster; unbind unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbind() {
        super.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void showPlayState(boolean playing) {
        playPauseIcon.setImageDrawable(playing ? pauseDrawable : playDrawable);
    }

    @Override
    public void onBindPlayer(FeedItem feed, PlayerHolder context) {
        super.onBindPlayer(feed, context);

        Drawable backgroundDrawable = DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_24, buttonSize / 2);
        playPauseIcon.setBackground(backgroundDrawable);
        playPauseIcon.setOnClickListener(view -> togglePlayPause());

        getCallerContext().player.addListener(new PlayerLifecycleListener(this));
    }

    public void togglePlayPause() {
        Player player = getCallerContext().player;
        // Pausing also offers the auto-play dialog and logs a pause, and starting logs a resume.
        // The icon is changed by PlayerLifecycleListener when the player reports the change, not
        // here.
        if (player.isPlaying()) {
            player.pause();
            showAutoPlayDialog();
            createPlayerConfig().logPhotoPause();
        } else {
            player.start();
            createPlayerConfig().logPhotoResume();
        }
    }

    public void showAutoPlayDialog() {
        // Shown only outside fullscreen, when the dialog has not been shown before and auto-play
        // has not been clicked. The preference is set right after showing, so later pauses skip
        // the dialog.
        if (!isFullscreen() && !PlayPrefs.hasShowAutoPlayDialog() && !AppPreferences.hasClickAutoPlay()) {
            DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
            builder.setTitle(ResourceUtils.getFormattedString(R.string.auto_play_content));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.go_to_settings, dialog ->
                    getCallerContext().activity.startActivity(ProxyRegistry.get(SettingsModuleBridge.class).buildSettingsIntent(getCallerContext().activity)));
            DialogUtils.showDialog(getCallerContext().activity, builder.build());
            PlayPrefs.setHasShowAutoPlayDialog(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder holder) {
        Player player = getCallerContext().player;
        // Count 0 pauses only a playing player. If playback was already stopped, pausedByEvent
        // stays false and no later event will start it.
        if (holder.count == 0 && player.isPlaying()) {
            player.pause();
            pausedByEvent = true;
        }

        // Counts 2, 3 and 4 resume playback, but only after this presenter paused it on count 0;
        // other counts are ignored.
        if ((holder.count == 2 || holder.count == 4 || holder.count == 3) && pausedByEvent) {
            player.start();
            pausedByEvent = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexHolder holder) {
        Player player = getCallerContext().player;
        // Index 0 and 1 form the same pause/resume pair with their own flag, independent of the
        // CountHolder pair.
        if (holder.index == 0 && player.isPlaying()) {
            player.pause();
            pausedByFocus = true;
        }

        if (holder.index == 1 && pausedByFocus) {
            player.start();
            pausedByFocus = false;
        }
    }
}
