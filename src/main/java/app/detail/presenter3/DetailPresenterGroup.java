/*
 * Assembles the child presenters that drive playback on one detail item. PlayerDebugPresenter is
 * added only when TestConfig.isLogTest() is true.
 */
package app.detail.presenter3;

import com.dalrario.kwik.detail.R;

import app.config.test.TestConfig;
import app.detail.presenter.PhotoMarkPresenter;
import app.detail.play.AutoResumePresenter;
import app.detail.play.CoverImagePresenter;
import app.detail.play.LineLoadingPresenter;
import app.detail.play.PlayDurationTracker;
import app.detail.play.PlayPausePresenter;
import app.detail.play.PlayerControlPresenter;
import app.detail.play.PlayerDebugPresenter;
import app.detail.play.PlayerErrorPresenter;
import app.detail.play.PreloadPresenter;
import app.detail.play.VodPageScrollPresenter;
import app.presenter.BasePresenter;

/**
 * 详情页播放控制的Presenter组
 */
public class DetailPresenterGroup extends BasePresenter {
    /**
     * The first addPresenter argument is a view resource id for the play-pause, buffering,
     * debug-info and image-logo presenters, and 0 for every other child.
     */
    public DetailPresenterGroup() {
        addPresenter(0, new DetailPlayerPresenter());
        addPresenter(0, new PlayerControlPresenter());
        addPresenter(0, new CoverImagePresenter());
        // Play pause
        addPresenter(R.id.play_pause_view, new PlayPausePresenter());
        addPresenter(R.id.play_buffer_view, new LineLoadingPresenter());
        addPresenter(0, new VodPageScrollPresenter());
        addPresenter(0, new DetailFragmentPresenter());
        addPresenter(0, new PlayerErrorPresenter());
        addPresenter(0, new AutoResumePresenter());
        // In other configurations no presenter is attached for the debug-info view.
        if (TestConfig.isLogTest()) {
            // debugInfo
            addPresenter(R.id.view_kwai_player_debug_info, new PlayerDebugPresenter());
        }
        addPresenter(0, new PreloadPresenter());
        addPresenter(0, new PlayDurationTracker());
        addPresenter(R.id.iv_detail_image_logo, new PhotoMarkPresenter());
    }
}
