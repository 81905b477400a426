/*
 * Takes the freshly loaded chat partner and passes it, with the flag fixed at construction, to the
 * presenter's sendBlockRequest, where true blocks and false unblocks.
 */
package app.message.input;

import com.dalrario.kwik.model.User;

import io.reactivex.functions.Consumer;

public class BlockStateConsumer implements Consumer<User> {
    public final MessageDetailPresenter presenter;
    public final boolean blocked;

    public BlockStateConsumer(MessageDetailPresenter messageDetailPresenter, boolean blocked) {
        this.presenter = messageDetailPresenter;
        this.blocked = blocked;
    }

    @Override
    public void accept(User user) {
        MessageDetailPresenter.updateBlockState(this.presenter, this.blocked, user);
    }
}
