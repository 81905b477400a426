/*
 * After every edit, strips whitespace from the editor text and passes the result to the owner's
 * send-button toggle and voice/send switch.
 */
package app.message.input;

import android.text.Editable;

import app.message.detail.MessageListUtil;
import app.core.ui.text.SimpleTextWatcher;

public class EditorTextWatcher extends SimpleTextWatcher {
    public final MessageInputPresenter owner;

    public EditorTextWatcher(MessageInputPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Text made only of spaces strips to empty, so send stays disabled and the recorder stays
        // shown.
        owner.updateSendEnabled(MessageListUtil.stripWhitespace(text));
        owner.switchVoiceSend(MessageListUtil.stripWhitespace(text));
    }
}
