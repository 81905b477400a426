/*
 * Shows the player debug info panel on the detail page and keeps it in step with the page player.
 * PlayerStateListener clears the panel when a new data source is being prepared and refreshes it
 * once the player is prepared.
 */
package app.detail.play;

import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView;

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import media.player.feed.FeedPlayer;

public class PlayerDebugPresenter extends BaseDetailPresenter {

    public KwaiPlayerDebugInfoView debugInfoView;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        debugInfoView = (KwaiPlayerDebugInfoView) findViewById(R.id.view_kwai_player_debug_info);
    }

    public void refreshDebugInfo() {
        debugInfoView.refreshPanel();
        debugInfoView.reset();
        // Debug data is attached only when pageHost is a FeedPlayer that returns a provider;
        // otherwise the panel stays reset.
        if (getCallerContext().pageHost instanceof FeedPlayer) {
            KwaiPlayerDebugInfoView.DebugInfoProvider debugInfoProvider =
                    ((FeedPlayer) getCallerContext().pageHost).getDebugInfo();
            if (debugInfoProvider != null) {
                debugInfoView.setDebugInfo(debugInfoProvider);
            }
        }
    }

    public void clearDebugInfo() {
        debugInfoView.reset();
    }

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        if (wasBound()) {
            return;
        }
        // The panel is made visible and the listener added only when wasBound() is false.
        debugInfoView.setVisibility(View.VISIBLE);
        getCallerContext().pageHost.addListener(new PlayerStateListener(this));
    }

}
