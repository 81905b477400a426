/*
 * Draws a vertical bar of the 27 index letters, # then A to Z, in equal slots, and maps a finger's
 * vertical position to a letter. Each time the touched slot changes, the listener gets that
 * letter. Lifting or cancelling the touch sends null and resets the selected index.
 */
package com.dalrario.kwik.selectcountry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.DensityUtils;

public final class ListLetterBar extends View {
    public static final int LETTER_TEXT_SIZE = DensityUtils.dpToPx(10.0F);
    public static final int TEXT_COLOR = Color.rgb(56, 111, 194);
    public static final String[] LETTERS = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    interface LetterChangedListener {
        void onLetterChanged(String s);
    }

    public Paint paint;
    public LetterChangedListener letterListener;
    /**
     * Index of the slot under the finger, or -1 when no touch is in progress.
     */
    public int selectedIndex = -1;

    public ListLetterBar(Context context) {
        super(context);
        initPaint();
    }

    public ListLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ListLetterBar(Context context, AttributeSet attrs, int defStle) {
        super(context, attrs, defStle);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setTextSize(LETTER_TEXT_SIZE);
        paint.setColor(TEXT_COLOR);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final LetterChangedListener changedListener = this.letterListener;
        // The slot comes from the finger's share of the height: on a 540 px bar, y = 100 gives 100
        // / 540 × 27 = 5.0, so index 5, letter E.
        final int index = (int)(y / (float)this.getHeight() * (float)LETTERS.length);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (changedListener != null) {
                changedListener.onLetterChanged(null);
            }

            selectedIndex = -1;
            this.invalidate();
        } else if (selectedIndex != index) {
            // Positions above or below the bar fall outside 0 to 26 and are ignored, so the last
            // letter stays selected.
            if (index >= 0 && index < LETTERS.length) {
                if (changedListener != null) {
                    changedListener.onLetterChanged(LETTERS[index]);
                }

                selectedIndex = index;
                this.invalidate();
            }
        }

        // Consuming every event keeps the whole gesture, including the final up, coming to this
        // view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int singleHeight = getHeight() / LETTERS.length;

        float targetTextSize = singleHeight * 0.7f;
        // The text size is the default size capped at 70% of a slot height. For example,
        // 270 px over 27 slots caps it at 7 px.
        paint.setTextSize(Math.min(LETTER_TEXT_SIZE, targetTextSize));

        for (int i = 0; i < LETTERS.length; i++) {
            float xPos = centerX - paint.measureText(LETTERS[i]) / 2;
            // Each letter is centered horizontally, with its baseline at the bottom of its slot.
            canvas.drawText(LETTERS[i], xPos, singleHeight * i + singleHeight, paint);
        }
    }

    public void setOnLetterChangedListener(LetterChangedListener letterChangedListener) {
        this.letterListener = letterChangedListener;
    }
}
