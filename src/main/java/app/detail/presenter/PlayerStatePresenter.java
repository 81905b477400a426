/*
 * Adds a PlayerStateListener to the page host on the first bind only. Each reported playing flag
 * becomes an EnabledState event on the page event bus.
 */
package app.detail.presenter;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.state.EnabledState;

public class PlayerStatePresenter extends BaseDetailPresenter {

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);
        if (!isBound()) {
            getPageContext().pageHost.addListener(new PlayerStateListener(this));
        }
    }

    public void setPlaying(boolean playing) {
        EnabledState event = new EnabledState(playing);
        DetailPageContext pageContext = getPageContext();
        pageContext.eventBus.post(event);
    }
}
