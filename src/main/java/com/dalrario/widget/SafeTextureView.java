package com.dalrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A texture view that survives its surface being torn down twice when it leaves the window.
 */
public class SafeTextureView extends TextureView {

    public SafeTextureView(Context context) {
        super(context);
    }

    public SafeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
