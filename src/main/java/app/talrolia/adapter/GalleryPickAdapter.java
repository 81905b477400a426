/*
 * Lists GalleryItem entries in gallery_pick_list_item rows, splitting each row's behaviour among
 * presenters held by one BaseViewHolder.
 */
package app.talrolia.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.model.feed.GalleryItem;
import pick.item.presenter.AuthorIconPresenter;
import pick.item.presenter.CoverPresenter;
import pick.item.presenter.ItemClickPresenter;
import pick.item.presenter.PreviewPresenter;
import app.util.ViewUtils;

public class GalleryPickAdapter extends ItemAdapter<GalleryItem> {

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.gallery_pick_list_item);
    }

    @Override
    public BaseViewHolder<GalleryItem> createPresenter(int type) {
        // The type argument is ignored, so every view type gets the same presenter set.
        BaseViewHolder<GalleryItem> presenter = new BaseViewHolder<>();
        // ItemClickPresenter is keyed by 0 instead of a view id, unlike the cover, author icon and
        // preview presenters, which are each tied to their own view id.
        presenter.add(0, new ItemClickPresenter());
        presenter.add(R.id.cover, new CoverPresenter());
        presenter.add(R.id.author_icon, new AuthorIconPresenter());
        presenter.add(R.id.preview, new PreviewPresenter());
        return presenter;
    }
}
