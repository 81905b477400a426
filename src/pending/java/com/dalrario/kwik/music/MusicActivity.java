package com.dalrario.kwik.music;

import androidx.fragment.app.Fragment;

import app.common.main.base.activity.SingleFragmentActivity;
import app.music.player.MusicTabsFragment;

/**
 * Hosts the music picker; the intent's extras ("scene", "clip_args") become the picker's
 * arguments.
 */
public class MusicActivity extends SingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        return new MusicTabsFragment();
    }

    @Override
    public void onBackPressed() {
        if (!((MusicTabsFragment) getFragment()).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getUrl() {
        return getIntent().getIntExtra("scene", 0) == 1 ? "ks://online_music/edit" : "ks://online_music/record";
    }
}
