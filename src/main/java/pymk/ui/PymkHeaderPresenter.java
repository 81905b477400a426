/*
 * Shows platform friends in a nested list inside the recommend-friends header. Each onBind builds
 * a fresh LinearLayoutManager and PlatformAdapter, loads them with PlatformSource.getFriends and
 * refreshes the list. onUnbind releases the adapter's presenters and detaches it, so it expects an
 * earlier onBind to have created friendsAdapter.
 */
package pymk.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.pymk.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.PlatformSource;
import app.friends.recommend.RecommendFriendsAdapter;
import app.friends.recommend.platform.PlatformAdapter;

public class PymkHeaderPresenter extends BaseViewHolder<RecommendFriendsAdapter.ViewItem> {

    public RecyclerView headerRecyclerView;

    public PlatformAdapter friendsAdapter;

    @Override
    public void bindViews() {
        super.bindViews();
        headerRecyclerView = (RecyclerView) getView().findViewById(R.id.pymk_header_recycler_view);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Presenters are released while the adapter is still attached, before setAdapter(null)
        // detaches it.
        friendsAdapter.releasePresenters();
        headerRecyclerView.setAdapter(null);
    }

    @Override
    public void onBind(RecommendFriendsAdapter.ViewItem model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        headerRecyclerView.setLayoutManager(layoutManager);
        friendsAdapter = new PlatformAdapter();
        headerRecyclerView.setAdapter(friendsAdapter);

        friendsAdapter.setItems(PlatformSource.getFriends());
        friendsAdapter.notifyDataSetChanged();
    }
}
