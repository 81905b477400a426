/*
 * Shows a select button on a music row only while that track is playing or paused, and turns a tap
 * into a picker result. A tap pauses playback and shows a cancellable loading dialog. Off the main
 * thread it then resolves a local audio file, exporting to the cache if needed, and builds a
 * MusicInfo with lyrics, JSON metadata and a clip spanning the whole file. On the main thread it
 * either toasts a download failure or returns the MusicInfo as RESULT_OK under "music_info" and
 * finishes the activity.
 */
package app.music.picker;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.Button;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.ClipInfo;
import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.music.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.common.MediaUtils;
import app.common.ResourceUtils;
import app.feed.report.MusicEventReporter;
import app.music.MusicUtils;
import app.music.player.LyricsRepository;
import app.music.player.MusicPlayer;
import app.net.handler.ThrowableLogger;
import app.network2.SchedulerPools;
import app.ui.drawable.DrawableFactory;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class MusicPieceSelectFragment extends BaseViewHolder<Music> {


    public Button selectButton;
    public KwaiImageView coverImage;
    /**
     * Holds the latest selection task so the loading dialog's cancel can stop it.
     */
    public Disposable disposable;


    @Override
    public void initViews() {
        super.initViews();
        bindViews(getView());
    }

    @Override
    public void bindItem(Music music, HolderState state) {
        super.bindItem(music, state);
        // Button styling is applied only when isBound() is false, not on every rebind.
        if (!isBound()) {
            selectButton.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ff8000, ResourceUtils.getDimenPx(R.dimen.radius_4)));
            selectButton.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
        }

        MusicPlayer player = MusicPlayer.getInstance();
        Music m = this.getModel();
        // Selection is offered only for the track currently loaded in the player, whether playing
        // or paused.
        if (player.isPlayingMusic(m) || player.isPausedMusic(m)) {
            this.selectButton.setVisibility(View.VISIBLE);
        } else {
            this.selectButton.setVisibility(View.GONE);
        }
    }

    public final void bindViews(View itemView) {
        selectButton = itemView.findViewById(R.id.selectMusicPieceBtn);
        coverImage = itemView.findViewById(R.id.cover_image);
        itemView.findViewById(R.id.selectMusicPieceBtn)
                .setOnClickListener(v -> {
                    Music music = this.<Music>getModel();
                    onSelectMusic(music);
                });
    }

    public void onSelectMusic(Music music) {
        MusicEventReporter.reportSelectMusic(false, music, getPosition());
        MusicPlayer player = MusicPlayer.getInstance();
        // Paused first so the preview stops while the file is prepared.
        player.pause();

        RxLoadingTransformer.LoadingConfig config = new RxLoadingTransformer.LoadingConfig();
        // The lambda reads the field when the dialog is cancelled, because disposable is assigned
        // only after this config is built.
        config.setCancelListener(loadingDialogInterface -> {
            if (disposable != null) {
                disposable.dispose();
            }
        });

        // The Boolean in the Pair carries "file missing" as a normal value, so the subscriber can
        // toast instead of routing it to ThrowableLogger.
        disposable = Observable
                .<Pair<Boolean, MusicInfo>>fromCallable(() -> {
                    File file;
                    // type 6: the music already points to a file on the device
                    if (music.mType == 6) {
                        file = new File(music.mUrl);
                    } else {
                        file = MusicUtils.musicFile(music);
                        if (!file.exists()) {
                            // After the export the file is checked again below; if it still does
                            // not exist the result is false.
                            MusicPlayer.getInstance().exportToCache(music);
                        }
                    }
                    if (!file.exists()) {
                        return new Pair<>(false, null);
                    }
                    // Lyrics found by MusicUtils win; otherwise LyricsRepository is asked, and the
                    // result may stay null.
                    Lyrics lyrics = MusicUtils.loadLyrics(music);
                    if (lyrics == null) {
                        lyrics = LyricsRepository.getInstance().loadLyrics(music);
                    }
                    MusicInfo info = new MusicInfo();
                    info.mFilePath = file.getAbsolutePath();
                    info.mMusic = music;
                    info.mLyrics = lyrics;
                    // The metadata is serialized from the holder's current model at run time, not
                    // from the music argument.
                    info.mMeta = MusicUtils.toJson(this.<Music>getModel()).toString();
                    ClipInfo clipInfo = new ClipInfo();
                    clipInfo.mStartTime = 0;
                    // The clip starts at 0 and lasts the file's full duration as measured by
                    // MediaUtils.
                    clipInfo.mDuration = MediaUtils.getDuration(info.mFilePath);
                    info.mClipInfo = clipInfo;
                    return new Pair<>(true, info);
                })
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .compose(new RxLoadingTransformer<Pair<Boolean, MusicInfo>>(config))
                .subscribe(pair -> {
                    // Only the download failure is toasted; exceptions thrown in the callable
                    // reach ThrowableLogger instead.
                    if (!pair.first) {
                        ToastUtil.error(R.string.download_failure);
                        return;
                    }
                    MusicInfo info = pair.second;
                    Intent intent = new Intent();
                    intent.putExtra("music_info", info);
                    // Returns the result to whoever started this activity and closes it.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }, new ThrowableLogger());
    }
}
