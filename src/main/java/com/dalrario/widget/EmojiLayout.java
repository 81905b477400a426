/*
 * Builds one TextView per emoji string in a row that is horizontal and centred vertically.
 * setmEmojiList rebuilds the row from scratch and gives each item an EmojiClickListener holding
 * this layout, the text and its position. The static getEmojiListener exposes the private
 * listener, which is null until it is set.
 */
package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.common.span.EmojiClickListener;

/**
 * A row of quick-comment emojis; a tap hands the emoji text and its index to the listener.
 */
public class EmojiLayout extends LinearLayout {

    public interface OnEmojiClickListener {
        void onEmojiClick(View view, String text, int index);
    }

    private OnEmojiClickListener emojiListener;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public static OnEmojiClickListener getEmojiListener(EmojiLayout layout) {
        return layout.emojiListener;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        emojiListener = listener;
    }

    public void setmEmojiList(List<String> emojis) {
        // The old items are removed first, so a second call replaces the row instead of extending
        // it; an empty list leaves no children, and a null list throws.
        removeAllViews();
        // 6 dp, converted to pixels for the current screen, pads each item on the left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < emojis.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(emojis.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(new EmojiClickListener(this, emojis.get(i), i));
            addView(item);
        }
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the row stops taking up space in its parent.
        setVisibility(GONE);
    }
}
