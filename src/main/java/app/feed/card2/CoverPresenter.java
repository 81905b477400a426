/*
 * Binds an operation card's cover image and makes its player area open the card's operation when
 * tapped.
 */
package app.feed.card2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;
import app.util.click.ClickBinder;

/**
 * Cover of an operation card. There is no inline player here: a tap on the cover runs the
 * operation's action.
 */
public class CoverPresenter extends BaseViewHolder<Feed> {

    public KwaiImageView coverView;
    public View playerLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        coverView = (KwaiImageView) findView(R.id.iv_cover);
        playerLayout = findView(R.id.player_layout);
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        // A solid placeholder colour derived from the feed is shown until the middle-size image
        // loads.
        coverView.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(item)));
        coverView.setFeedImage(item, PhotoImageSize.MIDDLE);
        // The listener is bound again on every bind, so a tap always acts on the helper's current
        // card.
        ClickBinder.bind(playerLayout, v -> TopLayoutPresenter.openOperation(getHelper()));
    }
}
