package comment.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;

public class CommentInputTextWatcher implements TextWatcher {

    public final CommentInputFragment fragment;

    public CommentInputTextWatcher(CommentInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // The listener is optional; without one the text is not forwarded, but the send button is
        // still refreshed from the same text.
        if (fragment.listener != null) {
            fragment.listener.onTextChanged(editable == null ? "" : text);
        }
        CommentInputFragment.refreshSendButton(fragment, text);
    }
}
