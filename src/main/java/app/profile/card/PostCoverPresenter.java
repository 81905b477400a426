/*
 * Binds one post cover in the profile grid. bindItem makes the image view a square whose side
 * comes from extra 100, sets a placeholder and then calls loadCover. loadCover works out the
 * post's position without a header row and starts the image load with two listeners. Both
 * listeners share one RealShowCoverParamsBuilder, and CoverRequestListener reports the cover once
 * the final image is set.
 */
package app.profile.card;

import android.view.ViewGroup;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.page.BaseRecyclerFragment;

import java.util.List;

public class PostCoverPresenter extends BaseViewHolder<Feed> {

    public KwaiImageView coverView;

    @Override
    public void findViews() {
        super.findViews();
        coverView = (KwaiImageView) findView(R.id.iv_post_cover);
    }

    public final void loadCover() {
        // Subtracts one when a header row is present. For example, adapter position 3 with a
        // header is reported as post 2.
        int position = hasHeader() ? getPosition() - 1 : getPosition();
        final Feed feed = getItem();
        final RealShowCoverParamsBuilder builder = new RealShowCoverParamsBuilder();
        // Extra 1 is passed through as a raw list to the cover reporter.
        List list = (List) getExtra(1);
        coverView.setFeedImageWithListener(feed, PhotoImageSize.MIDDLE, new CoverRequestListener(this, feed, position, builder, list), null, new RealShowRequestListener(builder));
    }

    // View type 1 at position 0 marks a header item before the posts.
    public final boolean hasHeader() {
        // Only the adapter's first item type is checked; any other position holding a header would
        // not count.
        return ((BaseRecyclerFragment) getFragment()).getAdapter().getItemViewType(0) == 1;
    }

    @Override
    public void bindItem(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bindItem(feed, holderState);
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // Extra 100 must hold an Integer, since unboxing a missing value would fail. Width is set
        // equal to height, so the cover is square.
        layoutParams.height = (Integer) getExtra(100);
        layoutParams.width = layoutParams.height;
        coverView.setLayoutParams(layoutParams);
        coverView.setPlaceHolderImage(R.drawable.placeholder);
        loadCover();
    }
}
