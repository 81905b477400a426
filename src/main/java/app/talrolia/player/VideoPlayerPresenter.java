/*
 * Drives playback of the bound video path. onBind makes the player loop, adds a PreparedListener,
 * ties playback to the host fragment's pause and resume, and starts loading at once. playWhenReady
 * keeps the last setPlaying request so that a later onPrepared can start the video. onDestroy
 * destroys the shared media player.
 */
package app.talrolia.player;

import android.view.View;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.talrolia.R;

import app.torlato.DataSource;
import app.torlato.TorlaToPlayer;

public final class VideoPlayerPresenter extends BasePlayerPresenter {

    /**
     * Found in onBind rather than onCreate, and hidden as soon as preparePlayback requests
     * playback.
     */
    public KwaiImageView coverView;
    public boolean playWhenReady;

    @Override
    public void onDestroy() {
        if (getCallerContext() != null) {
            getCallerContext().mediaPlayer.destroy();
        }
        super.onDestroy();
    }

    public final String getVideoPath() {
        return getModel().videoPath;
    }

    public void hideCover() {
        coverView.setVisibility(View.INVISIBLE);
    }

    public final void preparePlayback() {
        // The same path serves as both builder arguments and as the cache key, so a given path
        // always maps to one cache key.
        DataSource.DataSourceBuilder builder = new DataSource.DataSourceBuilder(getVideoPath(), getVideoPath());
        builder.setCacheKey(getVideoPath());
        DataSource data = builder.build();
        getCallerContext().mediaPlayer.play(data);
        hideCover();
    }

    @Override
    public void onBind(PlayerModel data, PlayerContext caller) {
        super.onBind(data, caller);
        coverView = (KwaiImageView) findView(R.id.cover_view);

        TorlaToPlayer player = caller.mediaPlayer;
        player.setLooping(true);
        player.addListener(new PreparedListener(this, player));

        registerFragmentCallbacks(new FragmentVisibilityListener(this, caller.player));

        preparePlayback();
    }

    public void setPlaying(boolean playing) {
        if (isReleased()) {
            return;
        }

        TorlaToPlayer player = getCallerContext().mediaPlayer;
        // A play request while the player fragment is hidden pauses instead, yet playWhenReady
        // still becomes true.
        if (playing && getCallerContext().player.shown) {
            player.start();
        } else {
            player.pause();
        }

        // Reached only when the presenter is not released, after start or pause has been called.
        playWhenReady = playing;
    }
}
