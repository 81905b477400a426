/*
 * On each nested scroll, reads the poster's on-screen rectangle and passes its bottom edge to
 * updateCommentVisibility.
 */
package app.feed.player.control2;

import android.graphics.Rect;

import com.dalrario.kwik.feed.view.FeedNestedParentLayout;
import com.dalrario.kwik.image.KwaiImageView;

public class NestedScrollListener implements FeedNestedParentLayout.ScrollListener {
    public final PlayerLayoutPresenter presenter;
    public final KwaiImageView view;

    public NestedScrollListener(PlayerLayoutPresenter presenter, KwaiImageView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onScrolled(int scrollY) {
        if (this.view != null) {
            Rect rect = new Rect();
            // getGlobalVisibleRect fills a fresh Rect in screen coordinates, so the bottom edge
            // compares directly with the screen-height offset.
            this.view.getGlobalVisibleRect(rect);
            this.presenter.updateCommentVisibility(rect.bottom);
        }
    }
}
