/*
 * Base for paged tag feed lists: each page request sends the keyword, the tab name and the
 * subclass's tab type, then maps the response through ResponseMapper.
 */
package f.j.d.la.c.tab;

import app.feed2.FeedListPresenter;
import f.j.d.tag.api.TagApiProvider;
import app.tag.model.TagDetail;
import app.network.ResponseMapper;
import io.reactivex.Observable;

public abstract class TagTabBase extends FeedListPresenter<TagDetail> {
    public String keyword;
    public String tabName;

    public TagTabBase(String key, String title) {
        this.keyword = key;
        this.tabName = title;
    }

    @Override
    public Observable<TagDetail> createObservable() {
        // The first page, or a page with no earlier page, sends a null cursor; later pages send
        // mCursor from the latest page.
        String cursor = isFirstPage() || getLatestPage() == null ? null : getLatestPage().mCursor;
        return TagApiProvider.getApi().getTagFeed(cursor, keyword, tabName, getTabType(), null, null)
                .map(new ResponseMapper<>());
    }

    public abstract int getTabType();

}
