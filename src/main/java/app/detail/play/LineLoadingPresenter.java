/*
 * Drives the detail page's line loading view as the player's buffer indicator. Showing or hiding
 * the buffer also resumes or pauses the view's animation and posts a VisibilityState with the new
 * visibility on the page event bus. A bind hides the view directly without posting.
 */
package app.detail.play;

import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.LineLoadingView;

import app.detail.presenter.DetailPageContext;
import app.detail.state.VisibilityState;
import app.torlato.Player;
import app.player.texture.BufferViewPresenter;

public class LineLoadingPresenter extends BufferViewPresenter<DetailFeed, DetailPageContext> {

    public LineLoadingView loadingView;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The cast expects the buffer view to be a LineLoadingView; any other type throws a
        // ClassCastException.
        loadingView = ((LineLoadingView) bufferView);
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().pageHost;
    }

    @Override
    public void hideBuffer() {
        loadingView.pause();
        super.hideBuffer();
        getCallerContext().eventBus.post(new VisibilityState(false));
    }

    @Override
    public void showBuffer() {
        loadingView.resume();
        super.showBuffer();
        getCallerContext().eventBus.post(new VisibilityState(true));
    }

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        loadingView.setVisibility(View.GONE);
    }

}
