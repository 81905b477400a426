/*
 * Shows a push-settings header. Each constructor inflates push_setting_list_header into the view
 * and styles its close icon and open button, and setClickListeners later attaches the two click
 * handlers.
 */
package com.dalrario.kwik.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import profile.notice.ViewStyler;
import app.util.DensityUtils;

public class PushGuideView extends FrameLayout {
    public PushGuideView(Context context) {
        super(context);
        setupViews(context);
    }

    public PushGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PushGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Final because every constructor calls it; an override in a subclass would run before that
     * subclass's own fields are set.
     */
    public final void setupViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children its descendants. That is what lets
        // findViewById, here and in setClickListeners, find them.
        inflater.inflate(com.dalrario.kwik.R.layout.push_setting_list_header, this, true);
        ImageView closeButton = (ImageView) findViewById(com.dalrario.kwik.R.id.close_btn);
        TextView openButton = (TextView) findViewById(com.dalrario.kwik.R.id.push_open_button);
        ViewStyler.setTintedImage(closeButton, com.dalrario.kwik.R.drawable.ic_common_close);
        ViewStyler.setTextBackgroundCompat(openButton, com.dalrario.kwik.R.color.color_177fe2, DensityUtils.dpToPx(4.0f));
    }

    public void setClickListeners(OnClickListener closeListener, OnClickListener openListener) {
        findViewById(com.dalrario.kwik.R.id.close_btn).setOnClickListener(closeListener);
        findViewById(com.dalrario.kwik.R.id.push_open_button).setOnClickListener(openListener);
    }
}
