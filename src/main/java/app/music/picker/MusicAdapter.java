/*
 * Adapter for the music picker list. Every row inflates the same layout and gets a composite
 * holder built from item, playback, piece-select, favorite and tag-entrance presenters. The inner
 * MusicViewHolder starts playback from a row tap through the MusicPlayer singleton and swaps the
 * play button for a spinning loading icon. It restores the button when a player callback triggers
 * notifyItemChanged and the row rebinds. Each bind removes and re-adds the row's player listener
 * and activity callback, and onUnbind removes both. Cover images load at the fixed 40dp size this
 * class exposes.
 */
package app.music.picker;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.music.R;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.activity.callback.ActivityCallbacks;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder.HolderState;
import app.feed.report.MusicEventReporter;
import app.music.MusicSourceType;
import app.music.MusicUtils;
import app.music.click.MusicClickListener;
import app.music.player.MusicPlayer;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import netinfo.NetworkUtils2;
import app.util.ViewUtils;

import java.util.List;
import java.util.Objects;

public class MusicAdapter extends ItemAdapter<Music> {

    /**
     * 40dp is converted to pixels once, when the class loads. Width and height are kept as
     * separate values but are equal.
     */
    private static final int coverWidth = DensityUtils.dpToPx(40);
    private static final int coverHeight = DensityUtils.dpToPx(40);
    /**
     * Set only by the listener constructor and null otherwise; onItemClicked checks it before use.
     */
    private MusicClickListener selectListener;
    /**
     * Handed to each TagEntranceViewHolder, which uses it only in the report sent on a tag tap.
     */
    private boolean showTagEntrance;

    public MusicAdapter() {
    }

    public MusicAdapter(MusicClickListener listener) {
        this.selectListener = listener;
    }

    public MusicAdapter(boolean showTagEntrance) {
        this.showTagEntrance = showTagEntrance;
    }

    public static int getCoverWidth() {
        return coverWidth;
    }

    public static int getCoverHeight() {
        return coverHeight;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.music_item_category);
    }

    @Override
    public BaseViewHolder<Music> createPresenter(int viewType) {
        // A new composite is built on each call, so every row owns its own presenter instances and
        // their per-row fields.
        BaseViewHolder<Music> presenterViewHolder = new BaseViewHolder<>();
        presenterViewHolder.addPresenter(0, new MusicItemFragment());
        presenterViewHolder.addPresenter(0, new MusicViewHolder());
        presenterViewHolder.addPresenter(0, new MusicPieceSelectFragment());
        presenterViewHolder.addPresenter(R.id.fav_btn, new FavoriteViewHolder());
        presenterViewHolder.addPresenter(R.id.musicTagEntrance, new TagEntranceViewHolder(this.showTagEntrance));
        return presenterViewHolder;
    }

    /**
     * Non-static, so it can read the adapter's items, item index and select listener.
     */
    public class MusicViewHolder extends BaseViewHolder<Music> {
        private ToggleButton playButton;
        private ImageView loadingView;
        private KwaiImageView cover;
        private ImageView favButton;
        /**
         * True from activity pause until resume; while it is set, row taps are ignored.
         */
        private boolean busy;
        /**
         * Holds this row's music. MusicPlayer delivers pause, resume, stop and progress only to
         * listeners whose music is the same instance as the one concerned.
         */
        private MusicPlayer.PlayerListener playerListener = new ListItemPlayerCallback();

        private ActivityCallbacks visibilityCallback = new ActivityVisibilityCallback();

        @Override
        protected void initViews() {
            super.initViews();
            bindViews(getItemView());

            favButton.setImageDrawable(
                    DrawableFactory.createProgressRingDrawable(
                            R.drawable.shoot_btn_tag_normal,
                            R.color.color_000000_alpha_38,
                            R.color.color_f9d50e,
                            false
                    )
            );
            playButton.setBackgroundDrawable(
                    DrawableFactory.createRingDrawable(
                            R.drawable.edit_music_btn_play_normal,
                            R.drawable.edit_music_btn_stop_normal
                    )
            );
            loadingView.setBackground(
                    DrawableFactory.createProgressRingDrawableBasic(R.drawable.edit_music_btn_loading_normal)
            );

            // Registered when the views are built and again on each bind; onUnbind removes it.
            MusicPlayer.getInstance().addListener(playerListener);
        }

        @Override
        protected void bindItem(Music music, HolderState holderState) {
            super.bindItem(music, holderState);

            ((BaseActivity) getActivity()).removeActivityCallback(visibilityCallback);
            ((BaseActivity) getActivity()).registerActivityCallbacks(visibilityCallback);
            MusicPlayer.getInstance().removeListener(playerListener);
            MusicPlayer.getInstance().addListener(playerListener);

            // Rows with no name, or whose type is not a special source type, return before
            // setMusic. Their listener keeps the previously bound music, and padding, button and
            // cover are left as they were.
            if (music == null || TextUtils.isEmpty(music.mName)) {
                return;
            }

            if (!MusicSourceType.isSpecialType(music.mType)) {
                return;
            }

            View itemView = getItemView();
            // The last element is compared with equals. For an empty list the compared value is
            // null, which never equals the non-null music, so the padding is reset to 0.
            List<Music> datas = MusicAdapter.this.getItems2();
            // Extra bottom padding for the last item only
            if (Objects.equals(CollectionUtils.isEmpty(datas) ? null : datas.get(datas.size() - 1), music)) {
                itemView.setPadding(0, 0, 0, DensityUtils.dpToPx(12));
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }

            playerListener.setMusic(music);

            // The loading state is cleared on every bind. A notifyItemChanged from onPrepared or
            // onStateChanged is what turns the spinner back into the play button.
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            // The toggle takes no clicks of its own; playback starts from the item_root listener,
            // and checked mirrors whether the player is playing this exact instance.
            playButton.setClickable(false);
            playButton.setVisibility(View.VISIBLE);
            playButton.setChecked(MusicPlayer.getInstance().isPlayingMusic(music));

            loadCover(music);
        }

        @Override
        protected void onUnbind() {
            super.onUnbind();
            ((BaseActivity) getActivity()).removeActivityCallback(visibilityCallback);

            MusicPlayer.getInstance().removeListener(playerListener);
        }

        private void bindViews(View view) {
            cover = view.findViewById(R.id.cover_image);

            playButton = view.findViewById(R.id.play_btn);
            loadingView = view.findViewById(R.id.loading_iv);

            favButton = view.findViewById(R.id.fav_btn);

            view.findViewById(R.id.item_root).setOnClickListener(v -> onItemClicked());
        }

        /**
         * The select listener is told before the network check, so selection still happens when
         * playback is refused offline. If the music is playing, it is paused and a stop is
         * reported. If it is paused, it resumes. In any other case (another track, or this one
         * still preparing) the loading icon is shown and a fresh play starts.
         */
        private void onItemClicked() {
            if (busy) {
                return;
            }

            Music music = getItem();
            int position = MusicAdapter.this.indexOf2(music);

            if (MusicAdapter.this.selectListener != null) {
                MusicAdapter.this.selectListener.onMusicClick(music, position);
            }

            if (!NetworkUtils2.isNetworkAvailable() && !MusicUtils.isDownloaded(music)) {
                ToastUtil.error(R.string.network_failed_tip);
                return;
            }

            MusicPlayer player = MusicPlayer.getInstance();

            if (player.isPlayingMusic(music)) {
                player.pause();
                MusicEventReporter.reportStopMusic(music.mId, music.mName, position);
            } else if (player.isPausedMusic(music)) {
                player.resume();
            } else {
                playButton.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                startLoadingAnimation();

                player.play(music);
                MusicEventReporter.reportPlayMusic(music.mId, music.mName, position);
            }
        }

        /**
         * One full turn around the view's centre every 800 ms at constant speed, repeated until
         * the next bind calls clearAnimation.
         */
        private void startLoadingAnimation() {
            Animation animation =
                    new RotateAnimation(
                            0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());

            loadingView.startAnimation(animation);
        }

        /**
         * The cover stays disabled while loading and is re-enabled by CoverImageListener on
         * success or failure. With no URL it is enabled at once, and no new image is requested.
         */
        protected void loadCover(Music music) {
            cover.setEnabled(false);
            if (music.mAvatarUrl != null) {
                Uri coverUri = Uri.parse(music.mAvatarUrl);
                cover.loadUri(coverUri,
                        getCoverWidth(),
                        getCoverHeight(),
                        new CoverImageListener()
                );
            } else {
                cover.setEnabled(true);
            }
        }

        /**
         * Turns each player event into a redraw of this listener's music row, and the rebind
         * resets the loading and toggle state from the player.
         */
        private class ListItemPlayerCallback extends MusicPlayer.PlayerCallbackAdapter {

            @Override
            public void onError() {
                // The toast tells an offline failure apart from a playback failure while the
                // network is up.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtil.error(R.string.network_failed_tip);
                } else {
                    ToastUtil.error(R.string.fail_to_play_music);
                }
                MusicAdapter.this.notifyItemChanged(
                        MusicAdapter.this.indexOf2(getMusic())
                );
            }

            @Override
            public void onPrepared() {
                Music music = getMusic();
                MusicAdapter.this.notifyItemChanged(
                        MusicAdapter.this.indexOf2(music)
                );
            }

            @Override
            public void onStateChanged() {
                MusicAdapter.this.notifyItemChanged(
                        MusicAdapter.this.indexOf2(getMusic())
                );
            }
        }

        /**
         * On pause it sets busy and redraws this row; on resume it clears busy before calling
         * super.
         */
        private class ActivityVisibilityCallback extends ActivityCallbacks {

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                busy = true;
                MusicAdapter.this.notifyItemChanged(MusicViewHolder.this.getPosition());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                busy = false;
                super.onActivityResumed(activity);
            }
        }

        private class CoverImageListener extends BaseControllerListener<ImageInfo> {

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                cover.setEnabled(true);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                cover.setEnabled(true);
            }
        }
    }
}
