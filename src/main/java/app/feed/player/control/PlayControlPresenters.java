/*
 * Assembles the feed player's child presenters, each registered under the id of the view it
 * drives. Presenters added under 0 either look up their own views through findView or getView, or
 * use no view at all, as FeedEnterLogPresenter does. Several of them share the caller context's
 * event bus and player, which keeps the controls, progress bar, seek gestures and texture in step
 * through events posted there.
 */
package app.feed.player.control;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.presenter.BasePresenter;

public class PlayControlPresenters extends BasePresenter<FeedItem, PlayerHolder> {
    public PlayControlPresenters() {
        addPresenter(R.id.layout_feed_play_base, new PlayBaseLayoutPresenter());
        addPresenter(R.id.iv_control_back, new BackButtonControl());
        addPresenter(R.id.iv_control_play_pause, new PlayPauseController());
        addPresenter(R.id.sb_control, new SeekBarPresenter());
        addPresenter(R.id.tv_control_current_time, new CurrentTimeControl());
        addPresenter(R.id.tv_control_end_time, new EndTimeControl());
        addPresenter(R.id.iv_control_window_mode, new FullscreenControl());
        addPresenter(0, new ControlMaskPresenter());

        addPresenter(R.id.play_buffer_view, new LoadingControl());
        addPresenter(R.id.play_progress_view, new PlayProgressPresenter());
        addPresenter(R.id.play_cover_view, new CoverControl());
        addPresenter(R.id.iv_control_retry, new RetryControl());
        addPresenter(0, new FeedEnterLogPresenter());
        addPresenter(0, new TextureViewPresenter());
        addPresenter(0, new PlayerController());
        addPresenter(0, new SeekGestureController());
        addPresenter(0, new PlayPauseControl());
    }
}
