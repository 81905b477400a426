/*
 * Shows one official account's messages in a recycler page. onCreate reads the account from the
 * activity intent's "arg_user" extra, and it then serves as the loader id and the action bar
 * title. refreshData replaces a full rebind by inserting only the newly loaded items at the top of
 * the adapter. It counts them against previousItemCount, which onLoading records just before each
 * load. The spinner is stopped when loadData finds no request running or when a load fails, and an
 * empty load clears badge 6.
 */
package app.notice.official;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.model.User;

import app.pagelist.FeedList;
import f.j.d.badge.BadgeManager;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import app.common.ResourceUtils;
import app.feed.user.FeedUserUtils;
import app.feed.model.OfficialNotice;
import app.feed.response.OfficialMessageResponse;
import app.feed.decor.FooterSpacingDecoration;
import app.feed.intent.IntentUserExtractor;
import app.feed.official.list.OfficialMessageLoader;
import app.feed.toggle.ToggleBinder;

public class OfficialNoticeFragment extends BaseRecyclerFragment<OfficialNotice> {

    public User user;
    public DesignActionBar actionBar;
    /**
     * Adapter item count at the start of the latest load; its difference from the presenter count
     * gives the number of rows to insert.
     */
    public int previousItemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_official, container, false);
    }

    @Override
    public void onLoaded(boolean empty, boolean error) {
        super.onLoaded(empty, error);
        if (empty) {
            BadgeManager.getInstance().remove(6);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // If no request is running right after super.loadData, the spinner is stopped here rather
        // than left running.
        if (!getPresenter().isLoading()) {
            stopRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets user before any later createPresenter call reads user.mId; if the extra is absent,
        // the loader gets an empty id.
        loadUserFromIntent();
    }

    public final void loadUserFromIntent() {
        user = IntentUserExtractor.getUserExtra(getActivity().getIntent(), "arg_user");
    }

    @Override
    public void refreshData(boolean loadMore) {
        // Example: the adapter held 20 rows when loading began and the presenter now holds 30.
        // That makes increment 10, so presenter items 0 to 9 are inserted at positions 0 to 9.
        // This relies on new items sitting at the front of the presenter list; an increment of
        // zero or less inserts nothing.
        int increment = getPresenter().getCount() - previousItemCount;
        for (int index = 0; index < increment; index++) {
            getAdapter().addItemAt(index, getPresenter().getItems().get(index));
        }

        // Load-more jumps to the last row; otherwise the content is scrolled 100 pixels toward the
        // top so the inserted rows begin to show.
        if (loadMore) {
            scrollToLastItem();
        } else {
            scrollUpSlightly();
        }
    }

    public final void scrollUpSlightly() {
        getRecyclerView().scrollBy(0, -100);
    }

    public final void scrollToLastItem() {
        recyclerView.scrollToPosition(getAdapter().getItemCount() - 1);
    }

    public final void stopRefreshing() {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar = (DesignActionBar) view.findViewById(R.id.design_actionbar);
        // The title reads the intent extra again rather than using the user field set in onCreate.
        actionBar.setTitle(FeedUserUtils.getUserName(IntentUserExtractor.getUserExtra(getActivity().getIntent(), "arg_user")));
        view.setBackgroundColor(ResourceUtils.getColorValue(R.color.color_f5f5f5));
        getRecyclerView().addItemDecoration(new FooterSpacingDecoration());
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public FeedList<OfficialMessageResponse, OfficialNotice> createPresenter() {
        // Falls back to an empty id when no user was found in the intent.
        return new OfficialMessageLoader(user != null ? user.mId : "");
    }

    @Override
    public ItemAdapter<OfficialNotice> createAdapter() {
        return new OfficialNoticeAdapter();
    }

    @Override
    public EmptyStatePresenter createStateView() {
        return new ToggleBinder(this);
    }

    @Override
    public void onLoading(boolean firstPage, boolean hasMore) {
        // Recorded before super.onLoading so that it holds the row count from before this load's
        // results arrive.
        previousItemCount = getAdapter().getItemCount();
        super.onLoading(firstPage, hasMore);
    }

    @Override
    public void onError(boolean empty, Throwable error) {
        super.onError(empty, error);
        // A failed load would otherwise leave the spinner running.
        stopRefreshing();
    }
}
