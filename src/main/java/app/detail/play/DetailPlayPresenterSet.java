/*
 * Builds the group of child presenters that drive video playback on a detail page, each added with
 * a view id or 0. Two members depend on configuration: the debug-info presenter is added only when
 * TestConfig enables video debug info, and the line loading bar only when the detail variant is
 * not B.
 */
package app.detail.play;

import app.presenter.BasePresenter;
import app.detail.feed.DetailVariantFactory;
import app.config.test.TestConfig;

import com.dalrario.kwik.detail.R;

public class DetailPlayPresenterSet extends BasePresenter {

    public DetailPlayPresenterSet() {
        add(0, new PlayerControlPresenter());

        add(0, new CoverImagePresenter());
        add(R.id.play_pause_view, new PlayPausePresenter());
        add(R.id.play_progress_view, new ProgressBarPresenter());

        add(0, new VodPageScrollPresenter());

        add(0, new app.detail.presenter3.DetailFragmentPresenter());
        add(0, new PlayerErrorPresenter());
        add(0, new AutoResumePresenter());
        if (TestConfig.isVideoDebugInfo()) {
            add(R.id.view_kwai_player_debug_info, new PlayerDebugPresenter());
        }
        add(0, new PreloadPresenter());
        add(0, new PlayDurationTracker());
        if (!DetailVariantFactory.isVariantB()) {
            add(R.id.play_buffer_view, new LineLoadingPresenter());
        }
    }
}
