/*
 * Builds the player control panel by registering its child presenters with add, each keyed by a
 * view id or by 0 where none is given. For the like, download, share, more and title presenters,
 * the id matches the view that presenter finds in its own onCreate, and the end card set gets the
 * tail layout id.
 */
package app.feed.player.control2;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.AutoPlayPresenter;
import app.feed.player.control.PlayControlPresenters;
import app.feed.player.endcard.EndCardPresenterSet;

public class ControlPanelPresenter extends AutoPlayPresenter {
    public ControlPanelPresenter() {
        add(0, new PlayControlPresenters());
        add(0, new PlayerBackgroundPresenter());
        add(R.id.iv_control_like, new LikePresenter());
        add(R.id.iv_control_download, new DownloadPresenter());
        add(R.id.iv_control_share, new SharePresenter());
        add(R.id.iv_control_more, new MorePresenter());
        add(R.id.iv_control_title, new TitlePresenter());
        add(0, new BottomControlPresenter());
        add(0, new KeyEventHandler());
        add(R.id.layout_feed_play_tail, new EndCardPresenterSet());
    }
}
