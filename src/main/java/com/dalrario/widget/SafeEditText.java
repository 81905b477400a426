/*
 * Adds no behaviour to AppCompatEditText; its three constructors only pass their arguments on, so
 * it can be built from code or from layout XML.
 */
package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The edit text the app's input fields build on.
 */
public class SafeEditText extends AppCompatEditText {

    public SafeEditText(Context context) {
        super(context);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
