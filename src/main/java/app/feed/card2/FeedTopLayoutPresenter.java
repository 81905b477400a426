/*
 * Makes the top area of a feed card a tap target. A tap binds the player to this card's player
 * layout, logs a blank-area click and posts a FeedState for the bound feed on the EventBus. The
 * presenter posts but never registers, so it receives no events itself.
 */
package app.feed.card2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.player.view.FeedPlayerController;
import media.player.feed.FeedPlayer;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model3.FeedState;
import app.feed.stats.FeedLogger;
import feed.music.util.FeedMusicHelper;
import app.util.DisplayUtils;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class FeedTopLayoutPresenter extends BaseViewHolder<Feed> {

    public final FeedPlayerController<FeedPlayer> playerHelper;

    public View topLayout;

    public FeedTopLayoutPresenter(FeedPlayerController<FeedPlayer> helper) {
        playerHelper = helper;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        topLayout = findView(R.id.feed_top_layout);
    }

    public int getPosition() {
        return (int) getExtra(1);
    }

    public final void showPlayer() {
        if (FeedMusicHelper.isMusicIndia()) {
            // The offset is the card's second screen coordinate minus the status bar height: a
            // card at 300 px under a 72 px status bar gives 228.
            int[] loc = ViewUtils.getLocationOnScreen(getView());
            playerHelper.bind(getHelper(), (ViewGroup) getView().findViewById(R.id.player_layout),
                    loc[1] - DisplayUtils.getStatusBarHeight((Context) getActivity()));
        }
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        topLayout.setOnClickListener(v -> {
            showPlayer();
            FeedLogger.logBlankClick(getPosition(), getHelper());
            FeedState state = new FeedState(getHelper(), 0);
            state.setType(1);
            EventBus.getDefault().post(state);
        });
    }
}
