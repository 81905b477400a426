/*
 * Empty-state presenter for a list page whose empty view is built once, in the constructor, from a
 * layout holding an icon, a title and a recycler view of platform entries. showEmpty and hideEmpty
 * pass the parent view and this prepared empty view to EmptyViewHelper. Every loading, error and
 * release call passes this presenter on to LoadStateHelper.
 */
package app.platform.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.follow.R;

import app.common.PlatformSource;
import app.common.ResourceUtils;
import app.page.state.EmptyStatePresenter;
import app.page.empty.EmptyViewHelper;
import app.page.state.LoadStateHelper;
import app.ui.drawable.DrawableFactory;
import app.util.ViewUtils;

public class EmptyListController implements EmptyStatePresenter {
    public final View parentView;
    public View emptyView;

    /**
     * Builds the empty view right away, so the parent must already have a usable context.
     */
    public EmptyListController(final View parent) {
        this.parentView = parent;
        setupEmptyView();
    }

    @Override
    public void showEmpty() {
        EmptyViewHelper.show(parentView, emptyView);
    }

    @Override
    public void hideEmpty() {
        EmptyViewHelper.hide(parentView, emptyView);
    }

    public final void setupEmptyView() {
        // The empty view is inflated with the parent's context but not attached here; showing it
        // is left to EmptyViewHelper.
        emptyView = ViewUtils.inflate(parentView.getContext(), R.layout.layout_my_list_search_empty_view);
        // Must run after inflation, because it looks up the recycler view inside emptyView.
        setupRecyclerView();

        ImageView iconView = emptyView.findViewById(R.id.searchEmptyIcon);
        // The placeholder icon is tinted with a 12% black color resource.
        iconView.setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_person, R.color.color_000000_alpha_12));

        TextView textView = emptyView.findViewById(R.id.searchEmptyTitle);
        textView.setText(ResourceUtils.getFormattedString(R.string.empty_prompt));
    }

    public final void setupRecyclerView() {
        RecyclerView recyclerView = emptyView.findViewById(R.id.searchEmptyRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(parentView.getContext()));

        PlatformListAdapter adapter = new PlatformListAdapter();
        recyclerView.setAdapter(adapter);
        // The friend list is read once, at construction; later showEmpty calls do not reload it.
        adapter.setItems(PlatformSource.getFriends());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        LoadStateHelper.hideLoading(this);
    }

    @Override
    public void showLoading(final boolean refreshing) {
        LoadStateHelper.showLoading(this, refreshing);
    }

    @Override
    public void showError(boolean hasMore, Throwable error) {
        LoadStateHelper.showError(this, hasMore, error);
    }

    @Override
    public void hideError() {
        LoadStateHelper.hideError(this);
    }

    @Override
    public void hideNoMore() {
        LoadStateHelper.hideNoMore(this);
    }

    @Override
    public boolean isShowingTips() {
        return LoadStateHelper.isShowingTips(this);
    }

    @Override
    public void onReleased() {
        LoadStateHelper.onReleased(this);
    }
}
