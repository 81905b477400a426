/*
 * Moves focus to the fragment's editText when run, so a focus request can be posted and carried
 * out later; editText must be set by then.
 */
package comment.input;

import com.dalrario.kwik.detail.comment.input.CommentInputFragment;

public class FocusRequestRunnable implements Runnable {

    public final CommentInputFragment fragment;

    public FocusRequestRunnable(CommentInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.editText.requestFocus();
    }
}
