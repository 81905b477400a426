/*
 * Handles the X on a platform card by posting an EventHolder that wraps the item captured at bind
 * time. It uses the same event type that CloseButtonPresenter posts for user cards, but sends no
 * server request.
 */
package app.rentarel.card;

import android.view.View;

import app.feed.model.FriendInfo;
import app.cache.entry.EventHolder;

import org.greenrobot.eventbus.EventBus;

public class PlatformCloseListener implements View.OnClickListener {
    private final PlatformCardPresenter presenter;
    private final FriendInfo platform;

    public PlatformCloseListener(PlatformCardPresenter presenter, FriendInfo platform) {
        this.presenter = presenter;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // 点击卡片的X
        EventBus.getDefault().post(new EventHolder(platform));
    }
}
