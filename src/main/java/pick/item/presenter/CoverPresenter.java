/*
 * Binds a gallery card's cover image from the item's mCover string parsed as a Uri.
 * TalroLiaPresenter hashes that same string to name its cached copy.
 */
package pick.item.presenter;

import android.net.Uri;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.talrolia.R;

import app.model.feed.GalleryItem;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;

public class CoverPresenter extends BaseViewHolder<GalleryItem> {

    public KwaiImageView coverView;

    @Override
    public void bindViews() {
        super.bindViews();
        coverView = (KwaiImageView) findView(R.id.cover);
    }

    @Override
    public void bind(GalleryItem item, PresenterViewHolder.HolderState state) {
        super.bind(item, state);

        coverView.setImageUri(Uri.parse(item.mCover));
    }
}
