/*
 * Shows a feed card's comment count beside a comment icon and opens the comment panel when that
 * area is tapped. The count is set on every bind. It is set again when a FeedDetail event names
 * the bound feed, so an update from elsewhere reaches the card without a rebind.
 */
package app.feed.card2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.player.view.FeedPlayerController;
import media.player.feed.FeedPlayer;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUtils;
import app.data.model.FeedDetail;
import app.feed.stats.FeedLogger;
import feed.music.util.FeedMusicHelper;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.ViewUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedLeftTextPresenter extends BaseViewHolder<Feed> {
    /**
     * 24 dp, converted to pixels once when the class loads, used for the icon bounds.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(24.0F);

    public final FeedPlayerController<FeedPlayer> playerHelper;

    public TextView leftTextView;

    public FeedLeftTextPresenter(FeedPlayerController<FeedPlayer> helper) {
        playerHelper = helper;
    }

    public final void showCommentPanel() {
        // When this check fails, a tap only logs the click.
        if (FeedMusicHelper.isMusicIndia()) {
            playerHelper.bindWithSource(getHelper(), (ViewGroup) getView().findViewById(R.id.player_layout),
                    ViewUtils.getScreenSize(getActivity()).getHeight(), false, "\u2026");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Skips the exception EventBus throws when the same subscriber registers a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        leftTextView = (TextView) findView(R.id.feed_tv_left);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int getPosition() {
        return (int) getExtra(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedDetail feedDetail) {
        // Every registered card receives each event, so events for other feeds are dropped here.
        if (!Objects.equals(feedDetail.feed, getHelper())) {
            return;
        }
        refreshText();
    }

    public final void refreshText() {
        // getHelper() is read at call time, so the text follows the currently bound feed.
        leftTextView.setText(CountFormatter.format(FeedUtils.getCommentNum(getHelper())));
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        // The icon and text color are set only while isBound() is false. setBounds is required
        // because setCompoundDrawables uses the drawable's bounds as given.
        if (!isBound()) {
            Drawable drawable = DrawableFactory.createProgressRingDrawable(
                    R.drawable.ic_universal_comment, R.color.color_000000_alpha_54, 0, false);
            drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
            leftTextView.setCompoundDrawables(drawable, null, null, null);
            leftTextView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
        }

        ((ViewGroup)leftTextView.getParent()).setOnClickListener(v -> {
            showCommentPanel();
            FeedLogger.logCommentClick(getPosition(), getHelper());
        });

        refreshText();
    }
}
