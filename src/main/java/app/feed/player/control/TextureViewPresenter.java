/*
 * Connects the player to a TextureView and keeps one SurfaceTexture across view reattachment.
 * PlayerSurfaceListener stores the first available texture and hands the player a Surface.
 * TextureAttachListener and a pre-draw listener put that texture back on the view, and
 * TextureRefreshListener supplies a Surface when a new data source finds the player without one.
 * bind sets the aspect ratio from the feed; unbind removes the view listeners and releases the
 * kept texture.
 */
package app.feed.player.control;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.feed.view.AspectFrameLayout;
import com.dalrario.kwik.model.Feed;
import com.dalrario.widget.SafeTextureView;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUtils;
import app.torlato.Player;

public class TextureViewPresenter extends AutoPlayPresenter {
    public AspectFrameLayout aspectLayout;
    public SafeTextureView textureView;
    public SurfaceTexture surfaceTexture;
    /**
     * Set when unbind releases the texture, so restoreTextureView stops using it afterwards.
     */
    public boolean released = false;
    private View.OnAttachStateChangeListener attachListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Override
    public void bindViews() {
        super.bindViews();
        aspectLayout = findView(R.id.layout_texture);
        textureView = findView(R.id.texture_player);
    }

    @Override
    public void unbind() {
        super.unbind();
        removeViewListeners();
        // Released here because PlayerSurfaceListener returns false from
        // onSurfaceTextureDestroyed, which leaves the release to this presenter.
        if ((surfaceTexture != null)) {
            surfaceTexture.release();
            released = true;
        }
    }

    // Puts the kept surface texture back on the view unless it has been released.
    public final void restoreTextureView() {
        // Does nothing when no texture is kept, when the view already shows this texture, or when
        // unbind has released it.
        if ((this.surfaceTexture != null)
                && (this.surfaceTexture != this.textureView.getSurfaceTexture())
                && (!this.released)
        ) {
            // From API 26, isReleased() also catches a texture released elsewhere; on older
            // versions only the released flag guards it.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    && (this.surfaceTexture.isReleased())) {
                return;
            }

            this.textureView.setSurfaceTexture(this.surfaceTexture);
        }
    }

    public final void attachPlayerSurface() {
        Player player = getCallerContext().player;

        // A Surface is made only if the view has a texture and the player has none, so an existing
        // player surface is never replaced.
        if (textureView.getSurfaceTexture() != null && player.getSurface() == null) {
            Surface surface = new Surface(textureView.getSurfaceTexture());
            player.setSurface(surface);
        }
    }

    @Override
    public void bind(FeedItem target, PlayerHolder context) {
        super.bind(target, context);
        // Runs on every bind, so the layout takes the current feed's photo aspect ratio.
        updateAspectRatio(getModel().feed);
    }

    @Override
    public void onBindPlayer(FeedItem target, PlayerHolder context) {
        super.onBindPlayer(target, context);

        Player player = getCallerContext().player;
        // Clears listeners from an earlier bind first, so rebinding does not stack duplicate
        // attach and pre-draw listeners.
        removeViewListeners();
        attachListener = new TextureAttachListener(this);
        textureView.addOnAttachStateChangeListener(attachListener);
        textureView.setSurfaceTextureListener(new PlayerSurfaceListener(this, player));

        preDrawListener = () -> {
            restoreTextureView();
            // Returning true lets the frame draw. The check runs before every draw and does
            // nothing once the view already shows the kept texture.
            return true;
        };
        textureView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        player.addListener(new TextureRefreshListener(this));
    }

    private void removeViewListeners() {
        if (attachListener != null) {
            textureView.removeOnAttachStateChangeListener(attachListener);
            attachListener = null;
        }
        if (preDrawListener != null) {
            textureView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
        }
    }

    public final void updateAspectRatio(Feed feed) {
        float aspectRatio = FeedUtils.getPhotoAspectRatio(feed);
        aspectLayout.setAspectRatio(aspectRatio);
    }

    public static SurfaceTexture getSurfaceTextureOf(TextureViewPresenter presenter) {
        return presenter.surfaceTexture;
    }

    public static void restoreTextureViewOf(TextureViewPresenter presenter) {
        presenter.restoreTextureView();
    }

    public static void attachPlayerSurfaceOf(TextureViewPresenter presenter) {
        presenter.attachPlayerSurface();
    }

    public static SurfaceTexture setSurfaceTextureOf(TextureViewPresenter presenter, SurfaceTexture surface) {
        return presenter.surfaceTexture = surface;
    }
}
