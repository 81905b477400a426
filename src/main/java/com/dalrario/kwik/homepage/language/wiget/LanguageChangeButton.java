package com.dalrario.kwik.homepage.language.wiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title-bar button that opens the language picker; it shows the short name of the chosen language.
 */
public class LanguageChangeButton extends AppCompatTextView {

    public LanguageChangeButton(Context context) {
        super(context);
    }

    public LanguageChangeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLanguage(String shortName) {
        setText(shortName);
    }
}
