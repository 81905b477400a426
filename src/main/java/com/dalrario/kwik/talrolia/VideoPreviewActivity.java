/*
 * Hosts the video preview in a VideoPreviewFragment; buildIntent passes the uri as the string
 * extra photo_uri, not as intent data.
 */
package com.dalrario.kwik.talrolia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.main.base.activity.SingleFragmentActivity;
import app.talrolia.VideoPreviewFragment;

public class VideoPreviewActivity extends SingleFragmentActivity {
    public static Intent buildIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        // The uri must be non-null, since toString is called on it here.
        intent.putExtra("photo_uri", uri.toString());
        return intent;
    }

    public void registerFragmentCallbacks(FragmentManager.FragmentLifecycleCallbacks callbacks) {
        // Registration is not recursive, so the callbacks hear only fragments added directly to
        // this activity, not their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, false);
    }

    @Override
    public Fragment createFragment() {
        return new VideoPreviewFragment();
    }
}
