/*
 * Follows keyboard changes for the comment input fragment. Every callback stops VoicePlayer. When
 * the state is marked as changing and its state value is zero or less, the fragment is dismissed
 * first.
 */
package comment.input;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;
import com.dalrario.kwik.detail.comment.input.CommentInputFragment;

import app.voice.VoicePlayer;

public class KeyboardVisibilityListener implements FloatWithKeyboardFragment.KeyboardListener {

    public final CommentInputFragment fragment;

    public KeyboardVisibilityListener(CommentInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardChange(FloatWithKeyboardFragment.KeyboardState state) {
        if (state.changing && state.state <= 0) {
            fragment.dismiss();
        }
        VoicePlayer.INSTANCE.stop();
    }
}
