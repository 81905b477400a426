/*
 * Root presenter of the local photo detail page; it registers each child presenter against the
 * view id it works on.
 */
package app.photodetail.page;

import com.dalrario.kwik.detail.R;

import app.detail.titlebar.BackButtonPresenter;
import app.detail.titlebar.TitleKeyEventPresenter;
import app.presenter.BasePresenter;

public class PresenterGroup extends BasePresenter {
    public PresenterGroup() {
        addPresenter(R.id.detail_back_view, new BackButtonPresenter());
        addPresenter(R.id.detail_top_share_view, new ShareAction());
        addPresenter(R.id.detail_more_view,new FavoritePresenter());
        addPresenter(R.id.iv_detail_image_logo,new PhotoMarkPresenter());
        addPresenter(R.id.play_cover_view, new LocalCoverPresenter());
        // The remaining children are registered with id 0 instead of a view id, in this order: key
        // events, player view, play control, focus play, then resume, which starts playback.
        addPresenter(0, new TitleKeyEventPresenter());

        addPresenter(0, new PlayerProvider());
        addPresenter(0, new PlayPresenter());
        addPresenter(0, new PlayerContextPresenter());
        addPresenter(0,new ResumePresenter());

    }
}
