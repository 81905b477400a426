/*
 * Shrinks the video player layout as the nested parent scrolls, but only while a caller context
 * exists and the player is fullscreen.
 */
package app.feed.player.control2;

import com.dalrario.kwik.feed.view.FeedNestedParentLayout;

import f.j.d.p.autoplay.PlayerHolder;

public class NestedHeightListener implements FeedNestedParentLayout.ScrollListener {
    public final PlayerLayoutPresenter presenter;

    public NestedHeightListener(PlayerLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrolled(int scrollY) {
        // New height is the player height minus the scroll offset, e.g. 1620 - 200 = 1420;
        // requestLayout then applies the changed params.
        if (PlayerLayoutPresenter.accessCallerContext(this.presenter) != null && PlayerLayoutPresenter.accessIsFullscreen(this.presenter)) {
            ((PlayerHolder) PlayerLayoutPresenter.accessHolderForHeight(this.presenter)).playerLayout.getLayoutParams().height = PlayerLayoutPresenter.accessPlayerHeight(this.presenter) - scrollY;
            ((PlayerHolder) PlayerLayoutPresenter.accessHolderForLayout(this.presenter)).playerLayout.requestLayout();
        }
    }
}
