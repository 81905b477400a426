package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that hands the back key to a listener before the input method sees it, so the
 * page decides what back does while the keyboard is up.
 */
public class BackPressedEditText extends AppCompatEditText {

    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public OnBackPressedListener backPressedListener;

    public BackPressedEditText(Context context) {
        super(context);
    }

    public BackPressedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressedListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backPressedListener.onBackPressed();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
