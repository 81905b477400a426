/*
 * Chooses which options menu to show from the loaded user's current block flag: a user already
 * blocked gets the unblock menu, and any other user gets the block menu.
 */
package app.message.input;

import com.dalrario.kwik.model.User;

import io.reactivex.functions.Consumer;

public class BlockStatusConsumer implements Consumer<User> {
    /**
     * Holds the click listener, not a presenter; the listener's own presenter field is what
     * receives the menu call.
     */
    public final BlockClickListener presenter;

    public BlockStatusConsumer(BlockClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(User user) {
        if (user.mIsBlocked) {
            MessageDetailPresenter.openUnblockMenu(this.presenter.presenter);
        } else {
            MessageDetailPresenter.openBlockMenu(this.presenter.presenter);
        }
    }
}
