/*
 * Binds a voice chat message and drives its playback through the shared VoicePlayer.INSTANCE.
 * bindViews registers a state listener with the player, and unbind removes it. bindItem loads the
 * cached file path, sizes the bubble by duration, draws the play icon and wires the click toggle.
 * Starting playback shows a spinner if the file isn't cached, then resolves the path through an
 * observable and plays it. Helper classes in the package reach the instance methods through the
 * static wrappers and follow player events by comparing file paths with playingPath.
 */
package app.chat.holder;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import com.dalrario.kwik.message.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import f.l.i.message.ChatMessage;
import f.l.i.message.FileMessage;
import app.message.cache.MediaCacheUtil;
import app.message.detail.MessageListUtil;
import app.ui.drawable.DrawableFactory;
import ui.progress.IndeterminateDrawable;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.voice.VoicePlayer;

public class VoiceMessageHolder extends BaseViewHolder<ChatMessage> {
    /**
     * Icon and spacing sizes in pixels. They are converted from dp once when the class initializes
     * and shared by all holders.
     */
    public static final int iconWidth = DensityUtils.dpToPx(18);
    public static final int iconHeight = DensityUtils.dpToPx(18);
    public static final int iconPadding = DensityUtils.dpToPx(10);
    public static final int screenMargin = DensityUtils.dpToPx(28);
    public static final int minBubbleWidth = DensityUtils.dpToPx(75);

    /**
     * Created on first registration and reused. It is added to the singleton player in bindViews
     * and removed in unbind, so events stop reaching a holder after it is unbound.
     */
    public VoicePlayer.VoiceStateListener playbackListener;
    public TextView contentText;
    /**
     * Local path of this message's audio, or null before it is cached. VoicePlayListener and
     * isCurrentlyPlaying compare player paths against it to tell whether an event concerns this
     * bubble.
     */
    public String playingPath;

    public static String getPlayingPath(VoiceMessageHolder holder) {
        return holder.playingPath;
    }

    public static void stopPlayback(VoiceMessageHolder holder) {
        holder.stopPlaybackOf();
    }

    public static boolean isPlaying(VoiceMessageHolder holder) {
        return holder.isCurrentlyPlaying();
    }

    public static void startPlayback(VoiceMessageHolder holder) {
        holder.startPlaybackOf();
    }


    @Override
    public void bindViews() {
        super.bindViews();
        contentText = (TextView) findView(R.id.message_content_text);
        // Registration happens when views are bound, so the listener may get events before any
        // item is bound. updatePlayIcon guards against that.
        registerPlayListener();
    }

    @Override
    public void unbind() {
        super.unbind();
        // The player is a singleton, so without removal it would keep calling back into this
        // holder after unbind.
        VoicePlayer.INSTANCE.removeListener(playbackListener);
    }

    public final void registerPlayListener() {
        if (playbackListener == null) {
            playbackListener = new VoicePlayListener(this);
        }
        VoicePlayer.INSTANCE.addListener(playbackListener);
    }

    public final boolean isCurrentlyPlaying() {
        return VoicePlayer.INSTANCE.isPlaying(playingPath);
    }


    public final void startPlaybackOf() {
        // When the audio isn't cached yet, a spinning indeterminate drawable takes the play icon's
        // slot. It is placed at the end for the user's own messages and at the start for others,
        // and stays until a later updatePlayIcon call replaces it.
        if (MediaCacheUtil.getCachedUri(((FileMessage) getHelper())) == null) {
            IndeterminateDrawable drawable = new IndeterminateDrawable();
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they must be
            // set before the drawable is attached or it draws with zero size.
            drawable.setBounds(0, 0, iconWidth, iconWidth);
            if (MessageListUtil.isMine(getHelper())) {
                drawable.setColor(ResourceUtils.getColorValue(R.color.color_ffffff));
                contentText.setCompoundDrawablesRelative(null, null, drawable, null);
            } else {
                drawable.setColor(ResourceUtils.getColorValue(R.color.color_000000));
                contentText.setCompoundDrawablesRelative(drawable, null, null, null);
            }
            drawable.start();
        }
        // Success stores the resolved path and starts playback through VoicePathConsumer. Failure
        // goes to NetworkErrorConsumer, which only toasts when offline. The subscription is not
        // kept, so it can't be cancelled from here.
        MediaCacheUtil.getCachedPathObservable((FileMessage) getHelper())
                .subscribe(new VoicePathConsumer(this), new NetworkErrorConsumer(this));
    }

    public final void loadPlayingPath() {
        // Reads only what is already cached, without fetching, so playingPath is null for an
        // uncached file.
        playingPath = MediaCacheUtil.getCachedPath((FileMessage) getHelper());
    }

    public final void updateBubbleBackground() {
        if (MessageListUtil.isMine(getHelper())) {
            contentText.setBackground(ResourceUtils.getDrawableRes(R.drawable.ic_local_message_chatbox));
        } else {
            contentText.setBackground(ResourceUtils.getDrawableRes(R.drawable.ic_local_message_chatbox_white));
        }
    }

    public final void bindClickListener() {
        contentText.setOnClickListener(new VoiceClickListener(this));
    }

    public final void registerFragmentCallback() {
        // Called on every bind, but the callback is added only once per holder.
        if (!isBound()) {
            getFragment().bindHook(new VoiceFragmentCallback(this));
        }

    }


    public final void updateDuration() {
        // The value from getFileType is treated as milliseconds and rounded to seconds. Example:
        // 12400 gives 12, shown as "12s"; 45000 gives 45, capped and shown as "30s".
        int duration = Math.round(((float) ((FileMessage) getHelper()).getFileType()) / 1000f);
        contentText.setText(Math.min(duration, 30) + "s");
        if (MessageListUtil.isMine(getHelper()))
            contentText.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
        else
            contentText.setTextColor(ResourceUtils.getColorValue(R.color.color_000000));
    }

    public final void updateBubbleWidth() {
        FileMessage message = (FileMessage) getHelper();
        // Example: if screen width minus the margin is 1000 px, maxWidth is 750. With a 200 px
        // minimum, a 15 s clip gives ratio (15-3)/27 ≈ 0.444 and width 200 + 244 = 444. Clips of 3
        // s or less stay at 200, and clips of 30 s or more reach 750.
        int maxWidth = (int) ((ScreenUtils.getRealScreenWidth() - screenMargin) * 0.75f);
        int width = minBubbleWidth;
        int duration = Math.round(((float) message.getFileType()) / 1000f);
        if (duration > 3) {
            float lengthRatio = (((float) duration) - 3) / 27;
            width += (int) ((float) (maxWidth - width) * lengthRatio);
        }
        // Past 30 s the ratio exceeds 1, and this clamp keeps the width at maxWidth. The following
        // max keeps it from dropping below the minimum on very narrow screens.
        width = Math.min(maxWidth, width);
        width = Math.max(width, minBubbleWidth);
        // Changing the layout params alone does not re-measure the view, so requestLayout is
        // needed for the new width to apply.
        contentText.getLayoutParams().width = width;
        contentText.requestLayout();
    }

    public final void stopPlaybackOf() {
        // Stops the shared player unconditionally, even if another message's file is playing, then
        // shows this bubble's idle icon.
        VoicePlayer.INSTANCE.stop();
        updatePlayIcon(false);
    }

    public static String setPlayingPath(VoiceMessageHolder holder, String cachedPath) {
        return holder.playingPath = cachedPath;
    }

    public static void setPlaying(VoiceMessageHolder holder, boolean isPlaying) {
        holder.updatePlayIcon(isPlaying);
    }


    @Override
    public void bindItem(ChatMessage data, PresenterViewHolder.HolderState state) {
        super.bindItem(data, state);
        loadPlayingPath();
        updatePlayIcon(isCurrentlyPlaying());
        updateBubbleBackground();
        registerFragmentCallback();
        updateBubbleWidth();
        updateDuration();
        bindClickListener();
    }

    public final void updatePlayIcon(boolean isPlaying) {
        // Player events can arrive before views are bound or while no message is set, so the icon
        // update is skipped then.
        if (contentText == null || getHelper() == null) return;
        Drawable playIcon;
        if (MessageListUtil.isMine(getHelper())) {
            if (isPlaying) {
                playIcon = DrawableFactory.createTintedDrawable(R.drawable.voice_anim_me, R.color.color_ffffff);
            } else {
                playIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_voice3_right, R.color.color_ffffff);
            }
        } else {
            if (isPlaying) {
                playIcon = DrawableFactory.createTintedDrawable(R.drawable.voice_anim_target, R.color.color_000000);
            } else {
                playIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_voice3_left, R.color.color_000000);
            }
        }
        // Own messages put the icon at the end of the text and others at the start, matching where
        // the loading spinner was placed.
        contentText.setCompoundDrawablePadding(iconPadding);
        playIcon.setBounds(0, 0, iconWidth, iconHeight);
        if (MessageListUtil.isMine(getHelper())) {
            contentText.setCompoundDrawablesRelative(null, null, playIcon, null);
        } else {
            contentText.setCompoundDrawablesRelative(playIcon, null, null, null);
        }
        // Only the playing variants can be AnimationDrawables. They must be started explicitly
        // after being attached, or they show a single static frame.
        if (isPlaying && playIcon instanceof AnimationDrawable) {
            Log.i("voice", "play: - start");
            ((AnimationDrawable) playIcon).start();
        }
    }
}
