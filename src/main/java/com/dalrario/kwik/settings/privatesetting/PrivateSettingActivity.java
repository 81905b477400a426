package com.dalrario.kwik.settings.privatesetting;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.settings.R;

import app.activity.BaseActivity;
import app.common.main.base.activity.SingleFragmentActivity;
import app.core.main.user.privacy.PrivacySettingsFragment;

public class PrivateSettingActivity extends SingleFragmentActivity {
    /**
     * This id must name a view inside activity_setting, the layout returned below, or the fragment
     * cannot be attached.
     */
    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public Fragment createFragment() {
        return PrivacySettingsFragment.newInstance();
    }

    @Override
    public String getPageName() {
        return "SETTINGS_PRIVACY";
    }

    @Override
    public String getPageUrl() {
        return "ks://settings/private";
    }

    public static void start(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, PrivateSettingActivity.class));
    }
}
