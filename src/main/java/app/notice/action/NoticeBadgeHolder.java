/*
 * Shows a red pill badge with the count BadgeManager keeps under key 6. The badge is refreshed on
 * bind and on every BadgeChangeEvent posted through the default EventBus. The holder registers
 * itself as a subscriber when its views are created and unregisters in onDestroy, so the
 * subscription lasts from view creation until onDestroy.
 */
package app.notice.action;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.R;

import f.j.d.badge.BadgeChangeEvent;
import f.j.d.badge.BadgeManager;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.entity.CommentItem;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeBadgeHolder extends BaseViewHolder<CommentItem> {
    public TextView badgeView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The check stops a repeated onInitViews from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.badgeView = (TextView) getItemView();
        initBadgeBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void initBadgeBackground() {
        this.badgeView.setBackground(DrawableFactory.createRoundRectDrawableFromColor(ResourceUtils.getColorValue(R.color.color_e52556), DensityUtils.dpToPx(100.0f)));
    }

    public final void refreshBadge() {
        int count = BadgeManager.getInstance().getCount(6);
        if (count != 0) {
            this.badgeView.setVisibility(View.VISIBLE);
            // One digit gets no padding, and two or more digits get 6dp on each side: 7 shows "7"
            // unpadded, 42 shows "42" padded, and 150 shows "99+" padded.
            if (count < 10) {
                this.badgeView.setPadding(0, 0, 0, 0);
            } else {
                this.badgeView.setPadding(DensityUtils.dpToPx(6.0f), 0, DensityUtils.dpToPx(6.0f), 0);
            }
            if (count < 100) {
                this.badgeView.setText(String.valueOf(count));
                return;
            } else {
                this.badgeView.setText("99+");
                return;
            }
        }
        // A zero count hides the badge with INVISIBLE, so it keeps its layout space, and its text
        // is emptied.
        this.badgeView.setVisibility(View.INVISIBLE);
        this.badgeView.setText("");
    }

    @Override
    public void bind(CommentItem commentItem, PresenterViewHolder.HolderState holderState) {
        super.bind(commentItem, holderState);
        refreshBadge();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so refreshBadge can touch the view
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BadgeChangeEvent badgeChangeEvent) {
        refreshBadge();
    }
}
