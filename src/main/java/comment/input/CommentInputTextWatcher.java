/*
 * Reacts to edits in the comment input only after each change has been applied; the two earlier
 * callbacks do nothing.
 */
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (fragment.listener != null) {
            fragment.listener.onTextChanged(editable == null ? "" : text);
        }
        CommentInputFragment.refreshSendButton(fragment, text);
    }
}
