/*
 * Shows or hides a card's re-edit button depending on the photo's flag. On a tap, it checks the
 * network, then requests permission, then builds the editor intent asynchronously and starts it.
 */
package app.feed.card2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.PermissionHelper;
import app.common.ReEditUtils;
import app.feed.stats.FeedLogger;
import app.player.view.FeedPlayerController;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import media.player.feed.FeedPlayer;
import netinfo.NetworkUtils2;

/**
 * "Re-edit" button on a feed card, shown when the photo allows re-editing. A tap prepares the
 * editor intent from the feed's source (the shared player's cache when it has one).
 */
public class ReEditPresenter extends BaseViewHolder<Feed> {
    /**
     * Converted to pixels once when the class loads, and shared by every instance.
     */
    public static final int iconSize = DensityUtils.dpToPx(22);
    public static final int padding = DensityUtils.dpToPx(4);

    public final FeedPlayerController<FeedPlayer> playerHolder;
    public TextView reeditView;

    public ReEditPresenter(FeedPlayerController<FeedPlayer> playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reeditView = (TextView) findView(R.id.re_edit);
        Drawable icon = DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_poster_edit, R.color.color_FD3460, 0, false);
        icon.setBounds(0, 0, iconSize, iconSize);
        reeditView.setCompoundDrawablesRelative(icon, null, null, null);
        reeditView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_000000_alpha_38, padding));
        reeditView.setOnClickListener(view -> onReeditClick());
    }

    public void onReeditClick() {
        // When offline, the tap only shows an error toast.
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtil.error(R.string.network_unavailable);
            return;
        }
        // The host activity must be a BaseActivity, because the permission request and the intent
        // both need one.
        final BaseActivity activity = (BaseActivity) getActivity();
        PermissionHelper.requestPermission(activity, () -> {
            // The shared player is passed along so the intent can use its cached source.
            // Preparation errors are only printed, so a failed preparation opens nothing.
            ReEditUtils.prepareReEditIntent(activity, getModel(), playerHolder.getPlayer())
                    .subscribe(activity::startActivity, Throwable::printStackTrace);
            // This is logged as soon as preparation is subscribed, not after the editor actually
            // starts.
            FeedLogger.logReeditClick();
        });
    }

    @Override
    public void bind(Feed item, PresenterViewHolder.HolderState holderState) {
        super.bind(item, holderState);
        // GONE rather than INVISIBLE, so a card that does not allow re-editing leaves no empty
        // space for the button.
        reeditView.setVisibility(item.mPhoto.mAllowReedit ? View.VISIBLE : View.GONE);
    }
}
