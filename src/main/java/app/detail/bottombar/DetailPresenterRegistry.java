/*
 * Groups the detail screen's control presenters under one parent. The constructor adds each one as
 * a child, keyed by the id of the view it binds to.
 */
package app.detail.bottombar;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.card.DetailCardBase;
import app.detail.titlebar.TitleKeyEventPresenter;
import app.presenter.BasePresenter;

public class DetailPresenterRegistry extends BasePresenter<DetailFeed, DetailCardBase> {
    public DetailPresenterRegistry() {
        addPresenter(R.id.detail_back_view, new BackButtonPresenter());
        addPresenter(R.id.detail_top_share_view, new TopSharePresenter());
        addPresenter(R.id.top_mask_view, new TopMaskPresenter());
        addPresenter(R.id.bottom_mask_view, new BottomMaskPresenter());
        addPresenter(R.id.delete_view, new DeletePresenter());
        addPresenter(R.id.post_view, new PostPresenter());
        addPresenter(R.id.share_view, new ShareViewPresenter());
        addPresenter(R.id.download_view, new DownloadPresenter());
        // Added with 0 in place of a view id, unlike every other child registered here.
        addPresenter(0, new TitleKeyEventPresenter());
    }
}
