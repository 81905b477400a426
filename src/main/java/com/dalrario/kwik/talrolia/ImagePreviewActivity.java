/*
 * Builds a preview intent that carries the picture's uri as its data. onCreate makes a
 * PreviewPhotoView the whole content and loads that uri through a Fresco controller. The
 * ImagePreviewListener gets the activity and reaches the view through the static getPhotoView.
 */
package com.dalrario.kwik.talrolia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalrario.kwik.talrolia.widget.PreviewPhotoView;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.activity.BaseActivity;
import app.talrolia.ImagePreviewListener;

/**
 * Shows one picture full screen; a tap closes it.
 */
public class ImagePreviewActivity extends BaseActivity {
    private PreviewPhotoView photoView;

    public static Intent buildIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.setData(uri);
        return intent;
    }

    public static PreviewPhotoView getPhotoView(ImagePreviewActivity activity) {
        return activity.photoView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView = new PreviewPhotoView(this);
        photoView.setOnClickListener(v -> finish());
        setContentView(photoView);
        photoView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(getIntent().getData())
                .setControllerListener(new ImagePreviewListener(this))
                .build());
    }

    @Override
    protected void onDestroy() {
        // Once the activity is destroyed, getPhotoView returns null instead of the old view.
        photoView = null;
        super.onDestroy();
    }
}
