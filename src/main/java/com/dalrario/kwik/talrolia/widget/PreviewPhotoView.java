package com.dalrario.kwik.talrolia.widget;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Full-screen picture that keeps the proportions of the decoded image.
 */
public class PreviewPhotoView extends SimpleDraweeView {
    public PreviewPhotoView(Context context) {
        super(context);
    }

    public void setSourceSize(int width, int height) {
        if (width > 0 && height > 0) {
            setAspectRatio((float) width / height);
        }
    }
}
