/*
 * Click listener bound to one emoji's text and index that reports clicks to the EmojiLayout's
 * emoji listener. The listener is looked up at click time, so a listener set later still receives
 * clicks, and a null listener means the click is ignored.
 */
package app.common.span;

import android.view.View;

import com.dalrario.widget.EmojiLayout;

public class EmojiClickListener implements View.OnClickListener {
        public final EmojiLayout layout;
        public final String text;
        public final int index;

        public EmojiClickListener(EmojiLayout emojiLayout, String text, int index) {
            this.layout = emojiLayout;
            this.text = text;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (EmojiLayout.getEmojiListener(this.layout) != null) {
                EmojiLayout.getEmojiListener(this.layout).onEmojiClick(view, this.text, this.index);
            }
        }
    }
