/*
 * Shows a star image on a feed card only when FeedUtils.isTopVideo reports the feed as a top
 * video, and hides it otherwise. The holder's own view is cast to ImageView in onCreate, so it
 * must be bound to one.
 */
package app.profile.feed.item;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;

public class EvaluationStarHolder extends BaseViewHolder<Feed> {
    public ImageView starView;

    @Override
    public void onCreate() {
        super.onCreate();
        starView = (ImageView) getView();
    }

    @Override
    public void onBind(Feed data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);

        // Both branches set the visibility because holders are reused, so a star left over from an
        // earlier item would otherwise stay on screen.
        if (FeedUtils.isTopVideo(data)) {
            starView.setImageResource(R.drawable.img_evaluation_star_select);
            starView.setVisibility(View.VISIBLE);
        } else {
            starView.setVisibility(View.GONE);
        }
    }
}
