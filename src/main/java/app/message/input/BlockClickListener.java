/*
 * Click handler for the title bar's right button. It loads the chat partner from the user cache,
 * switches to the main thread, and lets BlockStatusConsumer choose between the block and unblock
 * menus.
 */
package app.message.input;

import android.view.View;

import app.message.user.cache.UserCache;
import app.network2.SchedulerPools;

public class BlockClickListener implements View.OnClickListener {
    public final MessageDetailPresenter presenter;

    public BlockClickListener(MessageDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        UserCache.getInstance().loadUser(((PresenterState) MessageDetailPresenter.getStateOf(this.presenter)).targetUserId).observeOn(SchedulerPools.MAIN_SCHEDULER).subscribe(new BlockStatusConsumer(this));
    }
}
