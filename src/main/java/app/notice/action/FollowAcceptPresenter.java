/*
 * Shows and handles the accept button of a notice row. bindItem picks one of three looks from the
 * item's getCount() and getIndex(). Only the active look has a click listener, which calls accept.
 * accept first switches the item to the accepted values and redraws the row. It then sends
 * acceptFollow with the item's caption and either refreshes the host list or puts the old values
 * back. accept reads the recycler view from the holder state, so it needs a bound holder.
 */
package app.notice.action;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.R;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.feed.report.LogUtils;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.entity.CommentItem;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.net.api.ApiClient;
import app.network2.SchedulerPools;
import app.page.BaseRecyclerFragment;
import app.util.DensityUtils;
import app.event.stats.NotificationStats;
import profile.notice.ViewStyler;

public class FollowAcceptPresenter extends BaseViewHolder<CommentItem> {
    /**
     * Reassigned on every bind to the holder's root view, which must be a TextView.
     */
    public TextView acceptButton;

    @Override
    public void bindItem(final CommentItem item, PresenterViewHolder.HolderState holderState) {
        super.bindItem(item, holderState);
        acceptButton = (TextView) getView();
        // Only items with count 8 ever show the button; every other count hides it.
        if (item.getCount() == 8) {
            int index = item.getIndex();
            if (index == 12 || index == 10) {
                ViewStyler.setTextBackgroundCompat(acceptButton, R.color.color_177fe2, DensityUtils.dpToPx(4.0f));
                acceptButton.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));
                acceptButton.setText(ResourceUtils.getFormattedString(R.string.accept));
                acceptButton.setVisibility(View.VISIBLE);
                // Index 12 and index 10 get the same blue accept style, and only this branch
                // leaves a listener set.
                acceptButton.setOnClickListener(v -> accept(item));
            } else if (index == 11) {
                ViewStyler.setTextBackgroundCompat(acceptButton, R.color.color_f5f5f5, DensityUtils.dpToPx(4.0f));
                acceptButton.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_54));
                acceptButton.setText(ResourceUtils.getFormattedString(R.string.accepted));
                acceptButton.setVisibility(View.VISIBLE);
                // Clearing the listener matters because this view may be reused from a row that
                // had the accept listener set.
                acceptButton.setOnClickListener(null);
            } else {
                acceptButton.setVisibility(View.GONE);
                acceptButton.setOnClickListener(null);
            }
        } else {
            acceptButton.setVisibility(View.GONE);
            acceptButton.setOnClickListener(null);
        }
    }

    @SuppressLint({"CheckResult"})
    public void accept(CommentItem item) {
        if (item == null) {
            return;
        }
        // Kept so the error handler can restore exactly what the row showed before the tap.
        int preCount = item.getCount();
        int preIndex = item.getIndex();
        // Show the accepted state right away; the previous state is restored if the request fails.
        item.setCount(8);
        item.setIndex(11);
        // Rebinding with count 8 and index 11 takes the "accepted" branch of bindItem, which also
        // removes the listener. A second tap during the request therefore does nothing.
        getHolderState().getRecyclerView().getAdapter().notifyItemChanged(getAdapterPosition());
        RxLoadingTransformer.LoadingConfig config = new RxLoadingTransformer.LoadingConfig(getActivity());
        config.setMessageRes(R.string.saving);
        // Results are delivered on the main scheduler so the view work below runs on it. The
        // filter drops a success when the fragment is no longer added or is detached, so refresh
        // is not called on it.
        ApiClient.getApiService().acceptFollow(item.getCaption()).observeOn(SchedulerPools.MAIN_SCHEDULER).compose(new RxLoadingTransformer<>(config)).filter(followActionResponse -> {
            Fragment fragment = (BaseRecyclerFragment) getFragment();
            if (fragment.isAdded() && !fragment.isDetached()) {
                return true;
            }
            return false;
        }).subscribe(followActionResponse -> {
            // On success the whole list is reloaded rather than trusting the local accepted
            // values.
            NotificationStats.logNotificationClick();
            ((BaseRecyclerFragment) getFragment()).refresh();
        }, throwable -> {
            LogUtils.logError("followaccept", throwable);
            ErrorHandler.handleError(throwable);
            // Restores the values saved before the request and redraws the row, which brings back
            // the earlier button and its listener.
            item.setCount(preCount);
            item.setIndex(preIndex);
            getHolderState().getRecyclerView().getAdapter().notifyItemChanged(getAdapterPosition());
        });
    }
}
