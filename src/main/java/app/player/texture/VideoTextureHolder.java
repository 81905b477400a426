/*
 * Sizes and wires the texture view that shows video frames. bindViews finds the view. Each bind
 * sets its height from the video's aspect ratio and the real screen width. On the first bind it
 * also registers a player listener and a surface texture listener, both given this holder.
 */
package app.player.texture;

import com.dalrario.kwik.R;
import com.dalrario.widget.SafeTextureView;

import app.torlato.Player;
import app.player.size.VideoSize;
import app.presenter.BasePresenter;
import app.util.ScreenUtils;

public abstract class VideoTextureHolder<CONTEXT> extends BasePresenter<VideoSize, CONTEXT> {
    /**
     * Found in bindViews, so every other method here needs bindViews to have run first.
     */
    public SafeTextureView playerView;

    public VideoTextureHolder() {
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.playerView = (SafeTextureView)this.findView(R.id.play_texture_view);
    }

    public abstract Player getPlayer();

    public final void setupTextureListener() {
        // Gives the listener this holder, so surface events can reach the player through
        // getPlayer.
        this.playerView.setSurfaceTextureListener(new SurfaceTextureListenerImpl(this));
    }

    @Override
    public void bind(VideoSize data, CONTEXT argv) {
        super.bind(data, argv);
        int height = data.getHeight();
        int width = data.getWidth();
        // A zero or negative side skips the resize, which also avoids dividing by a zero width.
        if (width > 0 && height > 0) {
            // Example: width 720, height 1280 and real screen width 1080 give 1080 * 1280 / 720 =
            // 1920 px.
            this.playerView.getLayoutParams().height = ScreenUtils.getRealScreenWidth() * height / width;
        }

        // Listeners are attached only on the first bind.
        if (!this.isBound()) {
            this.getPlayer().addListener(new SurfaceListener(this));
            this.setupTextureListener();
        }

    }
}
