/*
 * Shows an official notice's image only for notices of type 0 and hides the image view for any
 * other type.
 */
package app.feed.official.item;

import android.view.View;

import com.dalrario.kwik.R;
import com.dalrario.kwik.image.KwaiImageView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.OfficialNotice;

public class OfficialMessageImageHolder extends BaseViewHolder<OfficialNotice> {
    public KwaiImageView imageView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        this.imageView = (KwaiImageView) findView(R.id.official_message_image);
    }

    @Override
    public void bind(OfficialNotice officialNotice, PresenterViewHolder.HolderState holderState) {
        super.bind(officialNotice, holderState);
        if (getModel().mType == 0) {
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageUrl(officialNotice.mImageUrl);
            return;
        }
        // GONE rather than INVISIBLE, so a non-zero type takes no layout space; a recycled view is
        // made visible again when it is bound to type 0.
        this.imageView.setVisibility(View.GONE);
    }
}
