/*
 * Rx consumer run on a send click. It reads the editor text, posts it to the target user, then
 * empties the editor.
 */
package app.message.input;

import io.reactivex.functions.Consumer;

public class SendTextConsumer implements Consumer<Object> {
    public final MessageInputPresenter owner;

    public SendTextConsumer(MessageInputPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        String text = owner.editText.getText().toString();
        owner.postTextMessage(owner.getState().targetUserId, text);
        // Clearing the editor fires the text watcher, which disables send and shows the recorder
        // again.
        owner.editText.setText("");
    }
}
