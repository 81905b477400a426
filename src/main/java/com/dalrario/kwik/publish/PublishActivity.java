/*
 * Opens the publish screen by hosting a publish fragment in a single-fragment activity and
 * reporting its page name and route.
 */
package com.dalrario.kwik.publish;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import app.common.EditorSdkInit;
import app.publish.pipeline.PublishFragment;

public final class PublishActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new PublishFragment();
    }

    @Override
    public String getPageName() {
        return "PUBLISH";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor library is initialized right after the base onCreate, on every creation of
        // this activity.
        EditorSdkInit.initialize();
    }

    @Override
    public String getUrl() {
        return "ks://post";
    }
}
