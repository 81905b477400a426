/*
 * Handles the general share button on a feed card. A tap logs the click, stops if the activity is
 * gone, then posts a FeedState whose code depends on whether this feed is the one held by
 * playerHolder and on its playback state. It then opens the feed share through ShareFactory. The
 * icon and text colour are set once; the click listener sits on the TextView's parent.
 */
package app.feed.item.actions;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.player.view.FeedPlayerController;
import media.player.feed.FeedPlayer;
import app.activity.BaseActivity;
import app.feed.model3.FeedState;
import app.feed.stats.FeedLogger;
import app.share2.ShareFactory;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class ShareAllPresenter extends BaseViewHolder<Feed> {
    /**
     * 21dp in pixels, used for both icon bounds.
     */
    public static final int ICON_SIZE_DP = DensityUtils.dpToPx(21.0F);

    public TextView shareAllTextView;
    /**
     * Compared against the card's model and used to read and start the player when sharing.
     */
    public final FeedPlayerController<FeedPlayer> playerHolder;

    public ShareAllPresenter(FeedPlayerController<FeedPlayer> playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        shareAllTextView = (TextView) findView(R.id.feed_share_all);
    }


    /**
     * Only delegates, since no EventBus registration or other listener is set up in this holder.
     */
    @Override
    public void unbind() {
        super.unbind();
    }

    public void onShareAllClick() {
        // Logging runs before the activity check, so a click is logged even when the method
        // returns early.
        FeedLogger.logShareClick(getModel(), playerHolder.getPlayer(), (Integer) getExtra(1));
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Cases: a different feed posts code 0; the same feed while the controller plays posts
        // code 2; the same feed with neither controller nor player playing posts code 0 and starts
        // the player. If the controller reports not playing but the player is playing, nothing is
        // posted.
        if (!getModel().equals(playerHolder.getFeed())) {
            FeedState feedState = new FeedState(getModel(), 0);
            EventBus.getDefault().post(feedState);
        } else if (playerHolder.isPlaying()) {
            FeedState feedState = new FeedState(getModel(), 2);
            EventBus.getDefault().post(feedState);
        } else if (!playerHolder.getPlayer().isPlaying()) {
            FeedState feedState = new FeedState(getModel(), 0);
            EventBus.getDefault().post(feedState);
            playerHolder.getPlayer().start();
        }
        // Reached in every case that passes the activity guard, whether or not an event was
        // posted.
        ShareFactory.createFeedShare(activity, getModel());
    }

    @Override
    public void bind(Feed model, HolderState holderState) {
        super.bind(model, holderState);
        // Icon and colour state list are applied only on the first bind.
        if (!isBound()) {
            Drawable drawable = DrawableFactory.createProgressRingDrawable(R.drawable.ic_titlebar_share, R.color.color_9e9e9e, 0, false);
            drawable.setBounds(0, 0, ICON_SIZE_DP, ICON_SIZE_DP);
            shareAllTextView.setCompoundDrawables(drawable, null, null, null);
            shareAllTextView.setTextColor(ColorStateUtils.loadStateList(R.color.color_9e9e9e));
        }
        ((ViewGroup) shareAllTextView.getParent()).setOnClickListener(v -> onShareAllClick());
    }
}
