package com.dalrario.kwik.briledex;

import androidx.fragment.app.FragmentManager;

import app.activity.BaseActivity;

/**
 * The MV edit page, opened with "key_intent_params" (BrileDexIntentParams).
 */
public class BrileDexActivity extends BaseActivity {
    public void registerFragmentCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, false);
    }
}
