/*
 * Shows a row's unread count in a colored rounded badge and hides the badge when a matching event
 * arrives. The presenter registers with the default EventBus in onInitView and unregisters in
 * onDestroy, so the two must stay paired. onBind sets the badge from the conversation's unread
 * count on every bind. onEvent runs on the main thread and hides the badge when the event key
 * equals the bound user's id.
 */
package app.message.list.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import message.model.KeyedItem;
import app.ui.drawable.DrawableFactory;
import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.list.pagelist.MessageListInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnreadBadgePresenter extends BaseViewHolder<MessageListInfo> {
    public TextView badgeView;

    @Override
    public void onInitView() {
        super.onInitView();
        badgeView = (TextView) getItemView();
        // The background is built once per view, not on each bind.
        badgeView.setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_e52556, 50));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBind(MessageListInfo modle, PresenterViewHolder.HolderState state) {
        super.onBind(modle, state);
        // Counts above 99 are capped. For example, 5 shows "5" and 150 shows "99+", while 0 or a
        // negative count hides the badge.
        if (modle.mKwaiConversation.getUnreadCount() > 0) {
            badgeView.setVisibility(View.VISIBLE);
            if (modle.mKwaiConversation.getUnreadCount() > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(modle.mKwaiConversation.getUnreadCount()));
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyedItem event) {
        // The guards cover an event that arrives before any bind or before the view exists. The
        // badge is only hidden and the count is not changed, so the next bind shows the count
        // again.
        if (getModel() != null && getModel().mUser != null &&
                badgeView != null && TextUtils.equals(event.key, getModel().mUser.mId)) {
            badgeView.setVisibility(View.GONE);
        }
    }
}
