/*
 * Lays out a star user's feeds as a three-column thumbnail grid inside the card. bindViews creates
 * one StarPhotoAdapter and one spacing decoration per holder. Each bind stores the model as
 * adapter extra 10 for the photo holders, attaches the layout manager, adapter and decoration
 * again, then swaps in the model's feeds.
 */
package search.user.item;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.NewRecommendUser;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.DensityUtils;
import app.ui.decoration.SpacingDecoration;

public class StarPhotoPresenter extends BaseViewHolder<NewRecommendUser> {
    public static final int DIVIDER_WIDTH = DensityUtils.dpToPx(1.0f);
    public RecyclerView recyclerView;
    public StarPhotoAdapter photoAdapter;
    public SpacingDecoration itemDecoration;

    @Override
    public void bindViews() {
        super.bindViews();
        recyclerView = (RecyclerView) findView(R.id.star_photo_recycler_view);
        photoAdapter = new StarPhotoAdapter();
        itemDecoration = new SpacingDecoration(0, DIVIDER_WIDTH, 0);
    }

    @Override
    public void bind(NewRecommendUser model, PresenterViewHolder.HolderState state) {
        super.bind(model, state);
        // Must be stored before the items are set and bound, because StarPhotoHolder.bind reads
        // extra 10 to tag its listeners with this user.
        photoAdapter.putExtra(10, model);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoAdapter);
        // Remove before adding so rebinding does not stack the decoration
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        photoAdapter.setItems(model.mFeeds);
        photoAdapter.notifyDataSetChanged();
    }
}
