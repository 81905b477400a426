package com.dalrario.kwik.settings.block;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.activity.BaseActivity;
import app.common.main.base.activity.SingleFragmentActivity;
import app.core.main.user.blacklist.BlacklistFragment;

public class BlacklistActivity extends SingleFragmentActivity {
    @Override
    public int getPageId() {
        return 211;
    }

    @Override
    public Fragment createFragment() {
        return BlacklistFragment.newInstance();
    }

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public String getPageName() {
        return "SETTINGS_BLACKLIST";
    }

    @Override
    public String getPageUrl() {
        return "ks://blacklist";
    }

    /**
     * Launches with a plain explicit intent, so the fragment receives no extras.
     */
    public static void start(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, BlacklistActivity.class));
    }
}
