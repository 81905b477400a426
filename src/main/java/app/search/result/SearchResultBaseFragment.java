/*
 * Base class for a search result list page. It holds the current query (keyword, session, type and
 * source) and pushes it into its data source. Subclasses supply that data source through
 * createPageList, and it must also implement ActionCallback. createPresenter stores it and feeds
 * it the query if a keyword is already known. onEvent2 updates the query, feeds it again and
 * refreshes; a SearchChangeGuard among the refresh interceptors scrolls the list to the top when
 * the keyword changes.
 */
package app.search.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;

import org.greenrobot.eventbus.EventBus;

import app.core.data.source.DataSource;
import app.core.bridge.context.AppContext;
import app.page.BaseRecyclerFragment;
import app.page.controller.NetworkInterceptor;
import app.page.controller.RefreshInterceptor;
import app.page.controller.StateInterceptor;
import app.page.controller.VisibilityInterceptor;
import app.common.ResourceUtils;
import f.j.d.fa.callback.ActionCallback;
import f.j.d.fa.callback.EventCallback;
import f.j.d.fa.callback.TextSource;
import f.j.d.fa.model.SearchTitle;
import f.j.d.fa.search3.SearchUtil;
import app.util.CollectionUtils;
import app.util.ViewUtils;
import app.ui.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultBaseFragment<T> extends BaseRecyclerFragment<T> implements EventCallback, TextSource {
    public View dividerView;
    public String keyword;
    public String sessionId;
    public int searchType;
    public String source;
    public ActionCallback pageList;
    /**
     * This is the keyword last recorded by SearchChangeGuard. onError resets it to empty, so on
     * the next refresh the same non-empty keyword counts as changed.
     */
    public String lastKeyword;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDivider();
    }

    @Override
    public void onLoaded(boolean empty, boolean noMore) {
        super.onLoaded(empty, noMore);
        // When the empty flag is set, the divider header is added only if the presenter still
        // holds items and the view is not already in the adapter, so repeated loads never add it
        // twice.
        if (empty) {
            List<T> list = getPresenter().getItems();
            if (!CollectionUtils.isEmpty(list) && dividerView != null
                    && !getWrapperAdapter().containsView(dividerView)) {
                getWrapperAdapter().addHeaderView(dividerView);
            }
        }
    }

    @Override
    public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
        List<RefreshInterceptor> list = new ArrayList<>();
        list.add(new StateInterceptor(this));
        list.add(new VisibilityInterceptor(this));
        list.add(new NetworkInterceptor(this));
        // SearchChangeGuard goes last, after the state, visibility and network interceptors.
        list.add(new SearchChangeGuard());
        return list;
    }

    @Override
    public DataSource<?, T> createPresenter() {
        DataSource<?, T> pageList = createPageList();
        if (!(pageList instanceof ActionCallback)) {
            // A subclass whose data source lacks ActionCallback fails at once, when the presenter
            // is created, instead of later when a query arrives.
            throw new ExceptionInInitializerError("Search page list must implement SearchPageList");
        }
        this.pageList = (ActionCallback) pageList;
        // The query goes out as session, keyword, type and source to onInput, onCancel, onSelect
        // and onSubmit, the same mapping onEvent2 uses. This applies a query that arrived before
        // the data source existed.
        if (!TextUtils.isEmpty(keyword)) {
            this.pageList.onInput(sessionId);
            this.pageList.onCancel(keyword);
            this.pageList.onSelect(searchType);
            this.pageList.onSubmit(source);
        }
        return pageList;
    }

    public RecyclerView.ItemDecoration createDividerDecoration() {
        final DividerItemDecoration decoration = new DividerItemDecoration(AppContext.get());
        decoration.setDrawBottom(false);
        decoration.setDivider(ResourceUtils.getDrawableRes(R.drawable.divider_search_result));
        return decoration;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSearchType() {
        // Returns the type as normalized by SearchUtil, while onEvent2 and createPresenter pass
        // the raw value to the data source.
        return SearchUtil.normalizeState(searchType);
    }

    public final void setupDivider() {
        RecyclerView.ItemDecoration dividerDecoration = createDividerDecoration();
        if (dividerDecoration != null) {
            getRecyclerView().addItemDecoration(dividerDecoration);
        }
        // The divider view is only inflated here; onLoaded attaches it as a header once a load
        // ends with the empty flag set.
        dividerView = createDividerView();
    }

    public View createDividerView() {
        return ViewUtils.inflate(getContext(), R.layout.divider_search_result_start);
    }

    @Override
    public void onEvent2(String keyword, String source, int type, String session) {
        this.sessionId = session;
        this.keyword = keyword;
        this.searchType = type;
        this.source = source;
        // Before createPresenter runs, pageList is null, so the query is only stored here and
        // createPresenter applies it later.
        if (pageList != null) {
            pageList.onInput(session);
            pageList.onCancel(keyword);
            pageList.onSelect(type);
            pageList.onSubmit(source);
            refresh();
        }
        // A SearchTitle event is posted on every call, even when no data source exists yet and
        // nothing was refreshed.
        EventBus.getDefault().post(new SearchTitle(getText()));
    }

    @Override
    public void onError(boolean fromLoading, Throwable error) {
        error.printStackTrace();
        super.onError(fromLoading, error);
        // Clearing the keyword makes the guard treat a retry with the same keyword as a new search
        // and scroll to the top again.
        lastKeyword = "";
    }

    public abstract DataSource<?, T> createPageList();

    // Scrolls back to the top the first time a new keyword is handled.
    class SearchChangeGuard implements RefreshInterceptor {

        public SearchChangeGuard() {}

        @Override
        public boolean intercept(int type) {
            // Returns true when there is no keyword or when it is unchanged. Only a changed
            // keyword is recorded, followed by scrollToPosition(0) on the list and false.
            if (TextUtils.isEmpty(keyword)) {
                return true;
            }
            if (TextUtils.equals(keyword, lastKeyword)) {
                return true;
            }
            lastKeyword = keyword;
            getRecyclerView().scrollToPosition(0);
            return false;
        }
    }
}
