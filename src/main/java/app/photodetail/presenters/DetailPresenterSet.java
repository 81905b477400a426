/*
 * Groups the title-bar and event presenters of a photo detail page into one presenter: back, share
 * and more are attached to their own views, and the other four are added with id 0.
 */
package app.photodetail.presenters;

import com.dalrario.kwik.detail.R;

import app.presenter.BasePresenter;

public class DetailPresenterSet extends BasePresenter {
    public DetailPresenterSet() {
        addPresenter(R.id.detail_back_view, new BackButtonPresenter());
        addPresenter(0, new CategoryPresenter());
        addPresenter(R.id.detail_top_share_view, new ShareButtonPresenter());
        addPresenter(R.id.detail_more_view, new MoreButtonPresenter());
        addPresenter(0, new BackPressPresenter());
        addPresenter(0, new CommentJumpPresenter());
        addPresenter(0, new PhotoActionPresenter());
    }
}
