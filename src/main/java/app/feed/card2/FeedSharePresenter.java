/*
 * Binds the share count and share tap of a feed card. onBind sets up the share icon on the first
 * bind, refreshes the count from mCount.mForwardNum and puts the tap listener on the share view's
 * parent. A tap logs with the injected controller's player, posts a position-0 FeedState for this
 * feed and then opens the share flow. A MessageError event whose message equals this feed's photo
 * id re-reads the count. initViews registers with EventBus without an isRegistered check, so it
 * must run once per registration before onDestroy unregisters.
 */
package app.feed.card2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.activity.BaseActivity;
import app.data.model.MessageError;
import app.feed.model3.FeedState;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.player.view.FeedPlayerController;
import app.share2.ShareFactory;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;
import media.player.feed.FeedPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class FeedSharePresenter extends BaseViewHolder<Feed> {

    /**
     * Computed once when the class loads: 22dp converted to pixels for the current density.
     */
    public static final int iconSize = DensityUtils.dpToPx(22.0F);
    public final FeedPlayerController<FeedPlayer> playerHolder;
    public TextView shareView;

    public FeedSharePresenter(FeedPlayerController<FeedPlayer> playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void initViews() {
        super.initViews();
        shareView = (TextView) findView(R.id.feed_tv_share);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onShareClick() {
        // Logging happens before the activity check, so a tap is logged even when the share is
        // then dropped.
        FeedLogger.logShareClick(getModel(), playerHolder.getPlayer(), ((Integer) getExtra(1)).intValue());

        BaseActivity activity = (BaseActivity) getActivity();
        // Nothing is posted or shared while the activity is null, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) { return; }

        // Posted before sharing. FeedBadgePresenter reacts to this position-0 event for a video
        // feed by hiding its badge.
        FeedState feedState = new FeedState(getModel(), 0);
        EventBus.getDefault().post(feedState);

        ShareFactory.createShare(activity, getModel(), 7)
                .shareWithRange(R.id.platform_id_whatsapp, 10, null);
    }

    public final void updateShareCount() {
        shareView.setText(CountFormatter.format(getModel().mCount.mForwardNum));
    }

    @Override
    public void onBind(Feed model, PresenterViewHolder.HolderState state) {
        super.onBind(model, state);

        // one-time view setup
        if (!isBound()) {
            Drawable icon = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_social_whatsapp_normal, 0, false);
            // setCompoundDrawables draws with the bounds as given, so without setBounds the icon
            // would have no size.
            icon.setBounds(0, 0, iconSize, iconSize);
            shareView.setCompoundDrawables(icon, null, null, null);
            shareView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
        }

        updateShareCount();

        // The listener goes on the parent so the whole share area reacts to taps; it is replaced
        // on every bind.
        ViewGroup group = (ViewGroup)shareView.getParent();
        group.setOnClickListener((view) -> onShareClick());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageError event) {
        String photoId = event.message;
        // The event's message carries a photo id; null or another feed's id leaves the count as it
        // is.
        if (photoId != null && photoId.equals(FeedUtils.getPhotoId(getModel()))) {
            updateShareCount();
        }
    }
}
