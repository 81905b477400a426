/*
 * Makes a whole gallery card clickable. Each bind sets a root-view listener that posts an
 * ActivityItemPair of the current activity and the bound item on the default EventBus.
 */
package pick.item.presenter;

import app.model.feed.GalleryItem;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.ui.holder.ActivityItemPair;
import org.greenrobot.eventbus.EventBus;

public class ItemClickPresenter extends BaseViewHolder<GalleryItem> {
    @Override
    public void bind(GalleryItem galleryItem, PresenterViewHolder.HolderState state) {
        super.bind(galleryItem, state);

        getRootView().setOnClickListener(v -> EventBus.getDefault().post(new ActivityItemPair(getActivity(), galleryItem)));
    }
}
