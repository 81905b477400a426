/*
 * Puts TextureViewPresenter's kept surface texture back whenever the texture view is attached to a
 * window; detaching does nothing.
 */
package app.feed.player.control;

import android.view.View;

public class TextureAttachListener implements View.OnAttachStateChangeListener {
    public final TextureViewPresenter texturePresenter;

    public TextureAttachListener(TextureViewPresenter presenter) {
        texturePresenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        TextureViewPresenter.restoreTextureViewOf(texturePresenter);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
