package com.dalrario.kwik.talrolia;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import app.talrolia.TalroLiaFragment;

/**
 * The media picker; TalroLiaFragment reads the "key_intent_params" extra as its arguments.
 */
public class TalroLiaActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new TalroLiaFragment();
    }
}
