/*
 * Shows the forward count with a share icon and shares the feed straight to one platform on tap.
 * The holder registers with EventBus in bindViews and unregisters in unbind. A MessageError whose
 * message equals this feed's photo id makes it redraw the count from the model. A tap logs the
 * click, checks that the activity is alive, posts FeedState code 0 and calls
 * ShareFactory.createShare with 7, then shareWithRange with R.id.platform_id_whatsapp.
 */
package app.feed.item.actions;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import app.feed.user.FeedUtils;
import app.share2.ShareFactory;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.data.model.MessageError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class WhatsAppSharePresenter extends BaseViewHolder<Feed> {
    /**
     * 21dp in pixels, used for both icon bounds.
     */
    public static final int SHARE_ICON_SIZE_DP = DensityUtils.dpToPx(21.0F);

    public TextView shareCountView;
    /**
     * Only read to pass the current player into the share-click log.
     */
    public final FeedPlayerController<FeedPlayer> playerHolder;

    public WhatsAppSharePresenter(FeedPlayerController<FeedPlayer> playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        shareCountView = (TextView) findView(R.id.feed_tv_share);
        // Paired with unregister(this) in unbind.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unbind() {
        super.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void onWhatsAppClick() {
        // Logging runs before the activity guard, as in ShareAllPresenter.
        FeedLogger.logShareClick(getModel(), playerHolder.getPlayer(), (Integer) getExtra(1));
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() ) {
            return;
        }
        // Unlike ShareAllPresenter, it always posts code 0 and never checks playback.
        FeedState feedState = new FeedState(getModel(), 0);
        EventBus.getDefault().post(feedState);
        ShareFactory.createShare(activity, getModel(), 7)
                .shareWithRange(R.id.platform_id_whatsapp, 10,
                        null);
    }


    public final void refreshShareCount() {
        // Formats mForwardNum from the model, so it shows whatever count the model holds at call
        // time.
        shareCountView.setText(CountFormatter.format(getModel().mCount.mForwardNum));
    }

    @Override
    public void bind(Feed feed, HolderState holderState) {
        super.bind(feed, holderState);
        if (!isBound()) {
            // This drawable variant takes no colour argument, unlike the other icons here.
            Drawable drawable = DrawableFactory.createProgressRingDrawableAltered(R.drawable.ic_feed_social_whatsapp, 0, false);
            drawable.setBounds(0, 0, SHARE_ICON_SIZE_DP, SHARE_ICON_SIZE_DP);
            shareCountView.setCompoundDrawables(drawable, null, null, null);
            shareCountView.setTextColor(ColorStateUtils.loadStateList(R.color.color_9e9e9e));
        }
        // Runs on every bind because a reused holder may now show a different feed.
        refreshShareCount();
        ((ViewGroup) shareCountView.getParent()).setOnClickListener(v -> onWhatsAppClick());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageError event) {
        // TextUtils.equals is null-safe, so a null message and a null photo id also count as a
        // match.
        if (TextUtils.equals(event.message, FeedUtils.getPhotoId(getModel()))) {
            refreshShareCount();
        }
    }
}
