/*
 * Layout listener that, after each layout of the view it is attached to, measures the on-screen
 * part of the player's layout and hands that rectangle's bottom edge to the presenter. Nothing
 * happens while the presenter gives back no player holder, and the listener ignores the layout
 * arguments.
 */
package app.feed.player.control2;

import android.graphics.Rect;
import android.view.View;

import f.j.d.p.autoplay.PlayerHolder;

public class CallableRunner implements View.OnLayoutChangeListener {
    public final PlayerLayoutPresenter presenter;

    public CallableRunner(PlayerLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The player's visible bottom edge after each layout decides whether comments show.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PlayerHolder holder = (PlayerHolder) PlayerLayoutPresenter.accessHolderForPlayer(this.presenter);
        if (holder != null) {
            Rect rect = new Rect();
            holder.playerLayout.getGlobalVisibleRect(rect);
            this.presenter.updateCommentVisibility(rect.bottom);
        }
    }
}
