/*
 * Binds the voice chip of a comment row: its visibility, duration label, width and icons, and the
 * whole download-then-play cycle. A tap calls startDownload, which queues a DownloadTask.
 * VoiceDownloadCallback stores the local path in voiceUrl and hands it to the shared VoicePlayer.
 * VoicePlayerCallback then switches the icon by comparing file names with voiceUrl. Playback stops
 * when this presenter calls stopPlayback, which happens on its tap toggle, a fragment pause, a
 * comment-menu event or a zero CountHolder event. onCreate registers the player listener and the
 * EventBus subscription, and onDestroy removes both.
 */
package app.detail.comment.item;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.bridge.StorageDirs;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.core.main.detail.comment.event.CommentMenuEvent;
import comment.action.CommentOptionsMenu;
import app.data.model.CountHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import netinfo.NetworkUtils2;
import app.voice.VoicePlayer;
import ui.progress.IndeterminateDrawable;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.util.ToastUtil;

import download.manager.DownloadListener;
import download.manager.DownloadManager;
import download.manager.DownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class VoicePresenter extends BaseViewHolder<DetailComment> {
    public static final int iconPadding = DensityUtils.dpToPx(5.0F);
    public static final int iconSize = DensityUtils.dpToPx(11.0F);
    public static final int iconHeight = DensityUtils.dpToPx(11.0F);
    /**
     * The chip width ranges from 55dp to 130dp. resizeView maps the duration onto this range.
     */
    public static final int minWidth = DensityUtils.dpToPx(55.0F);
    public static final int maxWidth = DensityUtils.dpToPx(130.0F);
    public TextView durationView;

    public VoicePlayer.VoiceStateListener playerCallback;
    public DownloadListener downloadCallback;
    /**
     * Id of the most recent download task. stopPlayback, and onStart for another row's file, use
     * it to cancel the task.
     */
    public int downloadTaskId;

    /**
     * Local path of the downloaded file, not the remote address. It is null until a download
     * succeeds and is reset when the row is rebound to another comment.
     */
    public String voiceUrl;

    /**
     * The last comment this row was bound to. onBind uses it to detect a rebind to a different
     * comment.
     */
    public DetailComment voiceComment;

    /**
     * The options menu opened by the latest long press. It is kept so that onDestroy can dismiss
     * it.
     */
    public CommentOptionsMenu voiceTask;

    // Static helpers used by the listener and callback classes of this presenter
    public static boolean isPlaying(VoicePresenter presenter) {
        return presenter.isCached();
    }

    public static void stopPlaying(VoicePresenter presenter) {
        presenter.stopPlayback();
    }

    public static void startPlaying(VoicePresenter presenter) {
        presenter.startDownload();
    }

    /**
     * This and getCommentValue return the same bound data. Callers cast it to DetailComment.
     */
    public static Object getCommentData(VoicePresenter presenter) {
        return presenter.getData();
    }

    public static CommentOptionsMenu getAnimTask(VoicePresenter presenter) {
        return presenter.voiceTask;
    }

    public static Object getCommentValue(VoicePresenter presenter) {
        return presenter.getData();
    }

    public static String getVoiceUrl(VoicePresenter presenter) {
        return presenter.voiceUrl;
    }

    public static int getDownloadTaskId(VoicePresenter presenter) {
        return presenter.downloadTaskId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        durationView = (TextView) findView(R.id.tv_voice_content);
        registerCallbacks();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoicePlayer.INSTANCE.removeListener(playerCallback);
        EventBus.getDefault().unregister(this);
        if (voiceTask!=null){
            voiceTask.dismiss();
        }
    }

    /**
     * Each callback is created once per presenter. The player listener is added here, in onCreate,
     * and removed in onDestroy.
     */
    public final void registerCallbacks() {
        if (playerCallback == null) {
            playerCallback = new VoicePlayerCallback(this);
        }
        if (downloadCallback == null) {
            downloadCallback = new VoiceDownloadCallback(this);
        }
        VoicePlayer.INSTANCE.addListener(playerCallback);
    }

    /**
     * Reports whether the shared player is currently playing this row's local file. A null
     * voiceUrl is passed through to isPlaying unchanged.
     */
    public final boolean isCached() {
        return VoicePlayer.INSTANCE.isPlaying(voiceUrl);
    }

    /**
     * Stops with an error toast when offline. A spinner replaces the icon only when no local file
     * is known yet. A task is queued on every call, even when voiceUrl is already set.
     */
    public final void startDownload() {
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtil.error(R.string.network_unavailable);
            return;
        }

        if (TextUtils.isEmpty(voiceUrl)) {
            IndeterminateDrawable loadingDrawable = new IndeterminateDrawable();
            loadingDrawable.setBounds(0, 0, iconSize, iconSize);
            loadingDrawable.setColor(ResourceUtils.getColorValue(R.color.color_ffffff));
            durationView.setCompoundDrawablesRelative(loadingDrawable, null, null, null);
            loadingDrawable.start();
        }

        DownloadTask.Builder taskBuild = new DownloadTask.Builder(((DetailComment) getData()).comment.mVoice.mUrl);
        taskBuild.setDirectory(StorageDirs.getVoiceCommentDir().getAbsolutePath());
        // The file name comes from the remote URL's hashCode, so the same URL always maps to the
        // same file. For example, a hash of 12345 gives 12345.aac. A negative hash gives a name
        // such as -12345.aac.
        taskBuild.setFileName(((DetailComment) getData()).comment.mVoice.mUrl.hashCode() + ".aac");
        downloadTaskId = DownloadManager.getInstance().addTask(taskBuild, downloadCallback);
    }

    public final void showPressedBackground() {
        durationView.setBackgroundResource(R.drawable.voice_play_press_background);
    }

    public final void bindClickListeners() {
        durationView.setOnClickListener(new VoiceClickListener(this));
        durationView.setOnLongClickListener(new VoiceLongClickListener(this));
    }

    private VoicePageListener pageListener;

    public final void bindPageListener() {
        if (pageListener == null) {
            pageListener = new VoicePageListener(this);
            // Only the first bind attaches the hook, so a row registers one VoicePageListener
            // however often it is rebound.
            getFragment().bindHook(pageListener);
        }
    }

    public final void showDuration() {
        if (((DetailComment) getData()).comment != null && ((DetailComment) getData()).comment.mVoice != null) {
            // 这里要1000换一下，然后四舍五入，如果小数点后大于0.5，就进1。
            int duration = Math.round(1.0f * (((DetailComment) getData()).comment.mVoice.mDuration) / 1000);
            // The label is capped at 15s. For example, 2600 ms rounds to "3s", and 20400 ms rounds
            // to 20 and shows "15s".
            durationView.setText(Math.min(duration, 15) + "s");
        }
    }

    /**
     * Width grows linearly from minWidth at 3s to maxWidth at 15s. For example, 9s gives (130dp -
     * 55dp) * 6 / 12 + 55dp, which is 92.5dp. Unlike showDuration, this reads comment.mVoice
     * without a null check.
     */
    public final void resizeView() {
        int max = maxWidth;
        int min = minWidth;
        float power = 12;
        int duration = Math.round(1.0f * (((DetailComment) getData()).comment.mVoice.mDuration) / 1000);
        int temp = 3;
        int layoutWidth = duration > temp ? (int) ((max - min) * ((duration - temp) / power)) + min : min; // 3s赋最小，15s赋最大
        // The clamp keeps durations over 15s at maxWidth. Any duration of 3s or less already gets
        // minWidth from the line above.
        layoutWidth = Math.max(Math.min(max, layoutWidth), min);
        ((TextView) durationView).getLayoutParams().width = layoutWidth;
        durationView.requestLayout();
    }

    /**
     * The download task is cancelled before the shared player stops. The player stops whatever it
     * is playing, even if that belongs to another row.
     */
    public final void stopPlayback() {
        DownloadManager.getInstance().deleteTask(downloadTaskId);
        VoicePlayer.INSTANCE.stop();
        updateIcon(false);
    }

    /**
     * Posted by VoiceLongClickListener. Every registered presenter, including the one that posted
     * it, stops playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentMenuEvent event) {
        stopPlayback();
    }

    public static CommentOptionsMenu setAnimTask(VoicePresenter presenter, CommentOptionsMenu task) {
        presenter.voiceTask = task;
        return task;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder count) {
        // Only a count of exactly zero stops playback. Any other count leaves it running.
        if (count.count == 0) {
            stopPlayback();
        }
    }

    public static String setVoiceUrl(VoicePresenter presenter, String url) {
        presenter.voiceUrl = url;
        return url;
    }

    public static void updateIconState(VoicePresenter presenter, boolean isPlaying) {
        presenter.updateIcon(isPlaying);
    }

    @Override
    public void onBind(DetailComment item, PresenterViewHolder.HolderState state) {
        // The comment.mType read below assumes the bound DetailComment has a non-null comment.
        super.onBind(item, state);
        // A row rebound to another comment drops the local file of the previous one.
        if (voiceComment != item) {
            voiceComment = item;
            voiceUrl = null;
        }
        // Only mType 1 shows the chip; any other type hides it. Every bind resets the icon to idle
        // and attaches fresh listeners; the page listener is added once per row.
        if (((DetailComment) getData()).comment.mType == 1) {
            durationView.setVisibility(View.VISIBLE);
            updateIcon(false);
            showPressedBackground();
            showDuration();
            resizeView();
            bindPageListener();
            bindClickListeners();
        } else {
            durationView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before onCreate has found the view or while no data is bound. Otherwise it
     * swaps in a tinted play-animation or idle icon, sized and padded from the constants above.
     * The animation is started only when the drawable really is an AnimationDrawable.
     */
    public final void updateIcon(boolean isPlaying) {
        if (durationView == null) {
            return;
        }
        if (getData() == null) {
            return;
        }

        Drawable playIcon = null;
        if (isPlaying) {
            playIcon = DrawableFactory.createTintedDrawable(R.drawable.voice_anim_target, R.color.color_main_contrast_color);
        } else {
            playIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_voice3_left, R.color.color_main_contrast_color);
        }
        durationView.setCompoundDrawablePadding(iconPadding);
        playIcon.setBounds(0, 0, iconSize, iconHeight);
        durationView.setCompoundDrawablesRelative(playIcon, null, null, null);
        if (isPlaying&&playIcon instanceof AnimationDrawable) {
            Log.i("voice", "play: - start");
            ((AnimationDrawable) playIcon).start();
        }
    }
}
