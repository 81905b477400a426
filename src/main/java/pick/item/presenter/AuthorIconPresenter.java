/*
 * Binds a gallery card's author avatar. The author_icon view is found once, and each bind parses
 * the item's mAuthorIcon string into a Uri for that image view.
 */
package pick.item.presenter;

import android.net.Uri;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.talrolia.R;

import app.model.feed.GalleryItem;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class AuthorIconPresenter extends BaseViewHolder<GalleryItem> {
    public KwaiImageView authorIcon;

    @Override
    public void bindViews() {
        super.bindViews();
        authorIcon = (KwaiImageView) findView(R.id.author_icon);
    }

    @Override
    public void bind(GalleryItem galleryItem, PresenterViewHolder.HolderState state) {
        super.bind(galleryItem, state);

        authorIcon.setImageUri(Uri.parse(galleryItem.mAuthorIcon));
    }
}
