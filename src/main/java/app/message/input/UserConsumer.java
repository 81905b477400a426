/*
 * Rx consumer that passes each received User to the host presenter's bindUser.
 */
package app.message.input;

import com.dalrario.kwik.model.User;

import io.reactivex.functions.Consumer;

public class UserConsumer implements Consumer<User> {
    public final MessageDetailPresenter host;

    public UserConsumer(MessageDetailPresenter host) {
        this.host = host;
    }

    @Override
    public void accept(User user) {
        host.bindUser(user);
    }
}
