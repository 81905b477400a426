package com.dalrario.kwik.settings;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import app.settings.SettingsFragment;

public class SettingsActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new SettingsFragment();
    }

    @Override
    public String getPageUrl() {
        return "ks://settings";
    }
}
