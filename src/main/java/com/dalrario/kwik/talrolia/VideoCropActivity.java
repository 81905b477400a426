/*
 * Hosts the video crop screen: buildIntent stores the crop params under key_intent_params on an
 * application-context intent, and createFragment shows a VideoCropFragment.
 */
package com.dalrario.kwik.talrolia;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;

import app.common.main.base.activity.SingleFragmentActivity;
import app.core.bridge.context.AppContext;
import app.talrolia.VideoCropFragment;

public class VideoCropActivity extends SingleFragmentActivity {
    public static Intent buildIntent(MediaCropParams params) {
        Intent intent = new Intent(AppContext.getContext(), VideoCropActivity.class);
        intent.putExtra("key_intent_params", params);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return new VideoCropFragment();
    }
}
