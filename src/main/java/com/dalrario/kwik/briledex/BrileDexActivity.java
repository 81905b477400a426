/*
 * Builds its content view in code, a FrameLayout with a fixed id, and places one BrileDexFragment
 * in it on first creation. It also lets other code watch the lifecycle of the fragments it holds.
 */
package com.dalrario.kwik.briledex;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import app.activity.BaseActivity;

/**
 * The MV edit page, opened with "key_intent_params" (BrileDexIntentParams).
 */
public class BrileDexActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After a recreation the FragmentManager restores the old fragment, so adding one only
        // when there is no saved state keeps a second copy out.
        if (savedInstanceState == null) {
            // commitNow runs the transaction at once, so the fragment is attached before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new BrileDexFragment())
                    .commitNow();
        }
    }

    public void registerFragmentCallback(FragmentManager.FragmentLifecycleCallbacks callback) {
        // With recursive set to false, the callback sees only fragments of this manager, not their
        // child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, false);
    }
}
