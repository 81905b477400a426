/*
 * Feed list handed to the detail pager by RepresentativeWorksPresenter.openDetail, which fills it
 * with add calls; it keeps a reference to that presenter.
 */
package pymk.ui;

import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;

import io.reactivex.Observable;

public class WorksPageSource extends FeedListPresenter<FeedResponse2> {

    public final RepresentativeWorksPresenter presenter;

    public WorksPageSource(RepresentativeWorksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<FeedResponse2> createObservable() {
        return null;
    }

}
