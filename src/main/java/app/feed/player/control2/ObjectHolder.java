/*
 * Layout listener tied to one poster image view. After each layout it measures the image's
 * on-screen rectangle and passes its bottom edge to updateCommentVisibility. It runs only while
 * the presenter returns an image holder, and it never reads the listener's own layout arguments.
 */
package app.feed.player.control2;

import android.graphics.Rect;
import android.view.View;

import com.dalrario.kwik.image.KwaiImageView;

public class ObjectHolder implements View.OnLayoutChangeListener {
    public final PlayerLayoutPresenter presenter;
    public final KwaiImageView view;

    public ObjectHolder(PlayerLayoutPresenter presenter, KwaiImageView view) {
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * A new poster layout moves its visible bottom edge, which decides whether comments show.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PlayerLayoutPresenter.accessHolderForImage(this.presenter) != null) {
            Rect rect = new Rect();
            this.view.getGlobalVisibleRect(rect);
            this.presenter.updateCommentVisibility(rect.bottom);
        }
    }
}
