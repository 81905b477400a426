/*
 * Hosts the image crop screen: buildIntent puts the crop params under key_params on an intent
 * built with the application context, and createFragment shows an ImageCropFragment.
 */
package com.dalrario.kwik.talrolia;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;

import app.common.main.base.activity.SingleFragmentActivity;
import app.core.bridge.context.AppContext;
import app.talrolia.ImageCropFragment;

public class ImageCropActivity extends SingleFragmentActivity {
    public static Intent buildIntent(MediaCropParams params) {
        Intent intent = new Intent(AppContext.getContext(), ImageCropActivity.class);
        intent.putExtra("key_params", params);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return new ImageCropFragment();
    }
}
